package com.lorvonix.lib.commonbusiness.ymmbase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The UTM (campaign source) values the app was opened with, kept for the process; the web bridge
 * hands them to pages (app.getUtmReport).
 */
public final class UTMHolder {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private UTMHolder() {
    }

    public static void put(String key, String value) {
        if (key != null && value != null) {
            VALUES.put(key, value);
        }
    }

    /** A copy of every value held. */
    public static Map<String, String> getAllValues() {
        return new HashMap<>(VALUES);
    }
}
