package com.solnorix.phantom.communication.log;

import java.util.HashMap;

/**
 * Where the plugin framework sends its events, logs and caught exceptions.
 */
public interface ILogReport {

    void reportEvent(String event, String tag, HashMap<String, Object> params);

    void reportBiEvent(String bid, String subbid, HashMap<String, Object> params);

    void reportLog(String tag, String msg);

    void reportException(Throwable throwable, HashMap<String, Object> params);
}
