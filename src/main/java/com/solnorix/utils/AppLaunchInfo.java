package com.solnorix.utils;

import java.util.UUID;

/**
 * An id for each launch of the app, sent with the reports.
 */
public final class AppLaunchInfo {

    private static volatile String launchId;

    private AppLaunchInfo() {
    }

    public static void init() {
        launchId = UUID.randomUUID().toString();
    }

    public static void reset() {
        launchId = null;
    }

    public static String getLaunchId() {
        if (launchId == null) {
            init();
        }
        return launchId;
    }
}
