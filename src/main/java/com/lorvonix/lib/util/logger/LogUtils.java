/*
 * Writes info, error and debug lines under one fixed tag; String.valueOf turns a null message into
 * the text "null".
 */
package com.lorvonix.lib.util.logger;

import android.util.Log;

/** Log lines under one tag. */
public final class LogUtils {
    public static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
