/*
 * Passes each call to one LocationManagerWithSceneImpl, adding the scene "DEFAULT", so callers
 * without a scene share that single label.
 */
package com.lorvonix.lib.location;

import android.content.Context;

import com.lorvonix.lib.location.service.LocationManager;
import com.lorvonix.lib.location.service.LocationOptions;
import com.lorvonix.lib.location.service.LocationStopController;
import com.lorvonix.lib.location.service.OnLocationResultListener;

/** LocationManager for callers without a scene: the scene is "DEFAULT". */
public class LocationManagerImpl implements LocationManager {
    /**
     * The geocode and reverse-geocode managers pass their own "DEFAULT" literal, so changing this
     * constant does not change theirs.
     */
    public static final String DEFAULT_SCENE = "DEFAULT";
    private final LocationManagerWithSceneImpl withScene = new LocationManagerWithSceneImpl();

    @Override
    public void locateOnce(Context context, OnLocationResultListener listener) {
        withScene.locateOnce(context, DEFAULT_SCENE, listener);
    }

    @Override
    public void locateOnce(Context context, OnLocationResultListener listener, LocationOptions options) {
        withScene.locateOnce(context, DEFAULT_SCENE, listener, options);
    }

    @Override
    public LocationStopController startContinueLocate(Context context, OnLocationResultListener listener, int interval) {
        // interval is passed on unchanged; its unit is whatever LocationManagerWithSceneImpl
        // expects.
        return withScene.startContinueLocate(context, DEFAULT_SCENE, listener, interval);
    }
}
