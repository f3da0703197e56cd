/*
 * Joins the given parts with single spaces, printing a Throwable as its full stack trace, and
 * sends the line to logcat. Debug and info lines depend on the shared logSwitch, but error lines
 * do not.
 */
package com.sytenix.janussdk.utils;

import android.util.Log;

/** The call SDK's log, to logcat under "GartaRel"; off until switched on (GartaRel.setDebug). */
public class LogUtils {

    public static final String TAG = "GartaRel";
    /**
     * Volatile, so a switch made on one thread is seen by loggers on other threads.
     */
    public static volatile boolean logSwitch = false;

    public static class Builder {
        public Builder setLogSwitch(boolean on) {
            logSwitch = on;
            return this;
        }
    }

    private static String text(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // For example, d("code", 200, null) logs "code 200 null".
            sb.append(p instanceof Throwable ? Log.getStackTraceString((Throwable) p) : String.valueOf(p));
        }
        return sb.toString();
    }

    public static void d(Object... parts) {
        if (logSwitch) {
            Log.d(TAG, text(parts));
        }
    }

    public static void i(Object... parts) {
        if (logSwitch) {
            Log.i(TAG, text(parts));
        }
    }

    /** Errors are always logged. */
    public static void e(Object... parts) {
        Log.e(TAG, text(parts));
    }
}
