package com.solnorix.utils;

/**
 * Another name of {@link LogUtil}, used by the client screens.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        LogUtil.e(tag, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        LogUtil.e(tag, msg, t);
    }

    public static void debug(String msg) {
        LogUtil.debug(msg);
    }

    public static void log(String msg) {
        LogUtil.log(msg);
    }
}
