/*
 * Offers the same requests as LocationManager, but each carries a scene name. One-shot calls take
 * nothing more, a timeout, or full options. Continuous calls take an interval or full options and
 * return a stop controller.
 */
package com.lorvonix.lib.location.service;

import android.content.Context;

/** Location requests named by the scene that asks (for logs and per-scene switches). */
public interface LocationManagerWithScene {
    void locateOnce(Context context, String scene, OnLocationResultListener listener);

    void locateOnce(Context context, String scene, OnLocationResultListener listener, int timeout);

    void locateOnce(Context context, String scene, OnLocationResultListener listener, LocationOptions options);

    LocationStopController startContinueLocate(Context context, String scene, OnLocationResultListener listener, int interval);

    LocationStopController startContinueLocate(Context context, String scene, OnLocationResultListener listener, LocationOptions options);
}
