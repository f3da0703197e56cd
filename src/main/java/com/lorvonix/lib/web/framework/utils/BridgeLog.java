/*
 * Gates debug logging on a process-wide flag that the app sets.
 */
package com.lorvonix.lib.web.framework.utils;

import android.util.Log;

/** Bridge debug log, on in debug builds only. */
public final class BridgeLog {
    /**
     * Volatile so a flag set on one thread is seen by logging on other threads.
     */
    private static volatile boolean sDebug;

    private BridgeLog() {
    }

    public static void setIsDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            // String.valueOf turns a null message into "null" rather than failing.
            Log.d(tag, String.valueOf(msg));
        }
    }
}
