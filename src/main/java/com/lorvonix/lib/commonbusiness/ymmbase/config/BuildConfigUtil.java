/*
 * Holds four build values in static fields that the host sets once and any library reads; until a
 * setter runs, readers get false, null or 0.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.config;

/**
 * The host app's build values, set once by the Application so that libraries can read them.
 */
public final class BuildConfigUtil {
    /**
     * Volatile so that a value set during startup on one thread is seen by readers on other
     * threads.
     */
    private static volatile boolean debug;
    private static volatile String mainApplicationId;
    private static volatile int appVersionCode;
    private static volatile String appVersionName;

    private BuildConfigUtil() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static String getMainApplicationId() {
        return mainApplicationId;
    }

    public static void setMainApplicationId(String id) {
        mainApplicationId = id;
    }

    public static int getAppVersionCode() {
        return appVersionCode;
    }

    public static void setAppVersionCode(int code) {
        appVersionCode = code;
    }

    public static String getAppVersionName() {
        return appVersionName;
    }

    public static void setAppVersionName(String name) {
        appVersionName = name;
    }
}
