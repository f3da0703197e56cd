/*
 * Entry points without a scene: one-shot locating with or without given options, and continuous
 * locating at an interval, which returns a controller to stop it.
 */
package com.lorvonix.lib.location.service;

import android.content.Context;

/** Location requests without a scene name. */
public interface LocationManager {
    void locateOnce(Context context, OnLocationResultListener listener);

    void locateOnce(Context context, OnLocationResultListener listener, LocationOptions options);

    LocationStopController startContinueLocate(Context context, OnLocationResultListener listener, int interval);
}
