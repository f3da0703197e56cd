/*
 * Routes to android.util.Log. Verbose and info lines depend on a volatile flag set by
 * setDebugMode, so every thread sees a change.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.util.Log;

/** Debug log, quiet unless debug mode is on (errors are always logged). */
public final class LogUtil {
    private static volatile boolean sDebug;

    private LogUtil() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            // A null message is logged as the text "null".
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
