package com.solnorix.websupport.jsapi.location;

import java.util.Observer;

/**
 * The "LocationService" registered with the plugin services, seen by the web pages' location API.
 */
public interface LocationServiceProxy {

    /** Starts locating; the observer gets the location JSON. */
    void locate(Observer callback);

    void stop();
}
