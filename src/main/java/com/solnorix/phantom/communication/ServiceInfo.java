package com.solnorix.phantom.communication;

/**
 * Name and version of a registered service.
 */
public interface ServiceInfo {
    String getServiceName();

    int getServiceVersion();
}
