/*
 * Pre-filter that answers a request from the temp-location store instead of locating again. It
 * lets the request through when options are null, caching is off, or no stored fix is found;
 * otherwise it hands the stored fix to the listener and returns true.
 */
package com.lorvonix.lib.location.filter;

import com.lorvonix.lib.location.TempLocationManager;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationOptions;
import com.lorvonix.lib.location.service.OnLocationResultListener;

/** Answers from a fix taken with equal options less than maxTempTime ago, when options allow it. */
public class LocateCachePreFilter implements LocatePreFilter {
    @Override
    public boolean filter(String scene, LocationOptions options, OnLocationResultListener listener) {
        if (options == null || !options.isTempEnable()) {
            return false;
        }
        LocationInfo cached = TempLocationManager.INSTANCE.getTempLocation(options);
        if (cached == null) {
            return false;
        }
        if (listener != null) {
            listener.onGetLocationResult(cached);
        }
        // True even when the listener is null, so the request still counts as answered.
        return true;
    }

    @Override
    public String name() {
        return "cache";
    }
}
