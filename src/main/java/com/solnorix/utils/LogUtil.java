/*
 * Every method checks one shared flag, which is on until init or setDebugMode turns it off, and
 * passes the text to android.util.Log at its level. The debug and log methods route to d, so they
 * obey the same flag. Messages go through format first, so a null message is logged as "null".
 */
package com.solnorix.utils;

import android.util.Log;

/**
 * Log facade of the solnorix libraries: writes to logcat while debug logging is on.
 */
public final class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";

    /**
     * Volatile, so a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean debug = true;

    private LogUtil() {
    }

    /**
     * Builder for init; a config whose debug was never set keeps logging on.
     */
    public static final class LogConfig {
        private boolean debug = true;

        public LogConfig debug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }

    public static void init(LogConfig config) {
        debug = config.debug;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static boolean isDebug() {
        return debug;
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without args the text is used as it is, so a message such as "100%" is logged unchanged.
        // Only with args is the text treated as a format string, e.g. ("id=%d", 5) gives "id=5".
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void v(String tag, String msg) {
        // A call with only a tag and a message picks this overload rather than the varargs one,
        // because Java prefers the fixed-arity method.
        if (debug) Log.v(tag, format(msg));
    }

    public static void v(String tag, String msg, Object... args) {
        if (debug) Log.v(tag, format(msg, args));
    }

    public static void d(String msg) {
        if (debug) Log.d(DEFAULT_TAG, format(msg));
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, format(msg));
    }

    public static void d(String tag, String msg, Object... args) {
        if (debug) Log.d(tag, format(msg, args));
    }

    public static void d(String tag, Throwable t, String msg, Object... args) {
        if (debug) Log.d(tag, format(msg, args), t);
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, format(msg));
    }

    public static void i(String tag, String msg, Object... args) {
        if (debug) Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg) {
        if (debug) Log.w(tag, format(msg));
    }

    public static void w(String tag, String msg, Object... args) {
        if (debug) Log.w(tag, format(msg, args));
    }

    public static void w(String tag, Throwable t) {
        if (debug) Log.w(tag, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        if (debug) Log.w(tag, format(msg), t);
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        if (debug) Log.w(tag, format(msg, args), t);
    }

    public static void e(Throwable t) {
        // The throwable's toString becomes the message under the default tag, or "null" when t is
        // null.
        if (debug) Log.e(DEFAULT_TAG, String.valueOf(t), t);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, format(msg));
    }

    public static void e(String tag, String msg, Object... args) {
        if (debug) Log.e(tag, format(msg, args));
    }

    public static void e(String tag, Throwable t) {
        if (debug) Log.e(tag, String.valueOf(t), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (debug) Log.e(tag, format(msg), t);
    }

    public static void e(String tag, Throwable t, String msg, Object... args) {
        if (debug) Log.e(tag, format(msg, args), t);
    }

    public static void debug(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }
}
