/*
 * Reads the running app's version and its manifest meta-data through PackageManager, always
 * looking up its own package name. Every lookup failure becomes a default value ("", 0 or the
 * caller's default), so callers never see an exception.
 */
package com.solnorix.utils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Package facts of the running app: version and manifest meta-data.
 */
public final class AppUtil {

    /** Meta-data name of the app key. */
    public static final String META_APP_KEY = "APP_KEY";

    private AppUtil() {
    }

    /**
     * Flags 0 ask for no extra sections. Returns null when the package lookup fails, so each
     * public getter must null-check.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getAppMetaData(Context context, String key) {
        return getAppMetaData(context, key, "");
    }

    /**
     * Non-string values are converted with String.valueOf, so an integer 5 comes back as "5". A
     * missing bundle, an absent key, a null value or a failed lookup all give defValue.
     */
    public static String getAppMetaData(Context context, String key, String defValue) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null && meta.containsKey(key)) {
                Object value = meta.get(key);
                return value == null ? defValue : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return defValue;
    }

    /**
     * Returns "" when no APP_KEY meta-data is declared.
     */
    public static String getAppKey(Context context) {
        return getAppMetaData(context, META_APP_KEY, "");
    }
}
