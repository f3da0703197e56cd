/*
 * Builds small key-value event maps for location, POI, reverse-geocode and geocode activity and
 * sends them to the logger provider from LocationConfigManager. Scene events go through log() at
 * level 1 with a scene prefix marking their kind; result events go to level 2 with duration,
 * client and error code.
 */
package com.lorvonix.lib.location;

import com.lorvonix.lib.location.service.LocationInfo;

import java.util.HashMap;
import java.util.Map;

public class LogHelper {

    public static void logLbsScene(String scene, LocationInfo info) {
        Map<String, Object> map = new HashMap<>();
        // The prefix separates location scenes from the POI, reverse-geocode and geocode scenes
        // logged below.
        map.put("scene", "LBS_" + scene);
        // A null result logs an empty string instead of a boolean, and the reason is filled only
        // for failures.
        map.put("result", info == null ? "" : info.isSuccess());
        map.put("reason", info == null || info.isSuccess() ? "" : info.getErrorMessage());
        log(map);
    }

    public static void logPoiScene(String scene) {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", "POI_" + scene);
        log(map);
    }

    public static void logReGeocodeScene(String scene) {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", "REGEO_" + scene);
        log(map);
    }

    public static void logGeocodeScene(String scene) {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", "GEO_" + scene);
        log(map);
    }

    public static void logLbsResult(String scene, long duration, String client, boolean result, int errorCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", scene);
        map.put("duration", duration);
        map.put("client", client);
        // The outcome is logged as 1 or 0, not as a boolean.
        map.put("result", result ? 1 : 0);
        map.put("errorCode", errorCode);
        LocationConfigManager.get().getLoggerProvider().log(2, map);
    }

    public static void log(Map<String, Object> map) {
        LocationConfigManager.get().getLoggerProvider().log(1, map);
    }
}
