package com.solnorix.phantom.communication;

/**
 * A registered service, called by method name.
 */
public interface IService extends ServiceInfo {

    /** The package (host or plugin) that registered the service. */
    String getPackageName();

    /** Calls the remote method of that name with the arguments; returns its result. */
    Object call(String method, Object... args) throws Exception;
}
