package com.solnorix.utils;

import android.content.Context;
import android.os.Build;

import com.solnorix.utils.app.AppUtil;

public final class VersionUtils {

    private VersionUtils() {
    }

    /** Version name of the running app. */
    public static String getCurrentVersion(Context context) {
        return AppUtil.getVersionName(context);
    }

    public static int getCurrentVersionCode(Context context) {
        return AppUtil.getVersionCode(context);
    }

    /** The client's OS and release, as sent to the servers ("android_14"). */
    public static String getClientOSVersion() {
        return "android_" + Build.VERSION.RELEASE;
    }
}
