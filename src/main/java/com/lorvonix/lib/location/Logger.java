/*
 * Writes debug messages only while LocationConfigManager reports debug mode.
 */
package com.lorvonix.lib.location;

import android.util.Log;

public class Logger {

    public static final String TAG = "mb-lib-location";

    public static void d(String msg) {
        if (LocationConfigManager.get().isDebug()) {
            Log.d(TAG, msg);
        }
    }
}
