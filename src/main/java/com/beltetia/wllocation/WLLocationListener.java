package com.beltetia.wllocation;

/**
 * Receives the result of one location request: a fix, or a failure code with its message.
 */
public interface WLLocationListener {

    void onReceiveLocation(WLLocation wlLocation);

    void onLocationFailed(int code, String msg);
}
