/*
 * Keeps the application context and Application in static fields for code that has no context of
 * its own, and finds the current process name. get returns null until set has run. getProcessName
 * caches the first name it finds, and isMainProcess compares that name with the package name.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Holds the application context for code that has none at hand. set is called first thing in
 * Application.onCreate.
 */
public final class ContextUtil {
    private static Context sContext;
    private static Application sApplication;
    private static String sProcessName;

    private ContextUtil() {
    }

    public static void set(Context context, Application application) {
        // Prefers the application context, so an activity passed in is not held for the life of
        // the process.
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sApplication = application;
    }

    public static Context get() {
        return sContext;
    }

    public static Application getApplication() {
        // Falls back to the stored context when set was given no Application but the context
        // itself is one.
        if (sApplication == null && sContext instanceof Application) {
            return (Application) sContext;
        }
        return sApplication;
    }

    /** The name of this process, or null when it cannot be found. */
    public static String getProcessName() {
        if (sProcessName != null) {
            return sProcessName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sProcessName = Application.getProcessName();
            return sProcessName;
        }
        // Before Android P, the name comes from matching this pid in the running process list. A
        // failed lookup leaves the cache null, so the next call tries again.
        if (sContext == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                sProcessName = info.processName;
                break;
            }
        }
        return sProcessName;
    }

    public static boolean isMainProcess() {
        String name = getProcessName();
        // An unknown name counts as the main process; "com.x:push" checked against package "com.x"
        // gives false.
        return sContext == null || name == null || name.equals(sContext.getPackageName());
    }
}
