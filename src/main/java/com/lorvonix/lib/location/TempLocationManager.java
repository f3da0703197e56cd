package com.lorvonix.lib.location;

import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationOptions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last successful fix per options, kept in memory for requests that accept a recent one. */
public enum TempLocationManager {
    INSTANCE;

    private final Map<LocationOptions, LocationInfo> temp = new ConcurrentHashMap<>();

    public void saveTempLocation(LocationOptions options, LocationInfo info) {
        if (options == null || info == null || !info.isSuccess() || !options.isTempEnable()) {
            return;
        }
        temp.put(options, info);
    }

    /** The kept fix, if younger than options' maxTempTime. */
    public LocationInfo getTempLocation(LocationOptions options) {
        LocationInfo info = temp.get(options);
        if (info == null) {
            return null;
        }
        if (System.currentTimeMillis() - info.getCreateTime() > options.getMaxTempTime()) {
            temp.remove(options, info);
            return null;
        }
        return info;
    }

    public void clear() {
        temp.clear();
    }
}
