/*
 * Checks whether this app may install packages and builds the intent that opens that permission's
 * settings page for this app.
 */
package com.lorvonix.lib.update.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** Whether the app may install packages, and the screen where the user allows it. */
public final class PackageUtil {
    private PackageUtil() {
    }

    public static boolean checkUnknowInstallPermssion(Context context) {
        // Before Android 8.0 there is no per-app install permission, so the check passes; from 8.0
        // on it asks canRequestPackageInstalls.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
    }

    public static Intent unknownInstallSettingsIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context such as
        // the application context.
        return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
