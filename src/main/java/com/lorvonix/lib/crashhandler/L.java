/*
 * Static logging wrapper over android.util.Log that writes every message under one fixed tag. Each
 * overload ends in log(int, Throwable, Object). Messages below ERROR are dropped unless WRITE_LOG
 * has been enabled, while ERROR messages are always written. The format overloads call
 * String.format only when arguments are given.
 */
package com.lorvonix.lib.crashhandler;

import android.util.Log;

/**
 * <p>
 * its a utils about log
 */
public class L {

    public static final String TAG = "CRASHHANDLER-LOG";
    /**
     * Starts false, so only errors are written until enable(true) is called.
     */
    public static boolean WRITE_LOG;

    public static void enable(boolean enable) {
        WRITE_LOG = enable;
    }

    public static boolean isEnable() {
        return WRITE_LOG;
    }


    /**
     * A call like i("text") binds to this overload rather than the varargs one, because Java
     * prefers non-varargs matches; i("%d items", 3) binds to the format overload.
     */
    public static void i(Object message) {
        log(Log.INFO, null, message);
    }

    public static void i(String format, Object... args) {
        log(Log.INFO, null, format, args);
    }

    /**
     * i(t, "msg") with no further arguments binds here, so the message is logged as-is.
     */
    public static void i(Throwable t, Object format) {
        log(Log.INFO, t, format);
    }

    public static void i(Throwable t, String format, Object... args) {
        log(Log.INFO, t, format, args);
    }


    public static void d(Object message) {
        log(Log.DEBUG, null, message);
    }

    public static void d(String format, Object... args) {
        log(Log.DEBUG, null, format, args);
    }


    public static void d(Throwable t, Object format) {
        log(Log.DEBUG, t, format);
    }

    public static void d(Throwable t, String format, Object... args) {
        log(Log.DEBUG, t, format, args);
    }


    public static void v(Object message) {
        log(Log.VERBOSE, null, message);
    }

    public static void v(String format, Object... args) {
        log(Log.VERBOSE, null, format, args);
    }


    public static void v(Throwable t, Object format) {
        log(Log.VERBOSE, t, format);
    }

    public static void v(Throwable t, String format, Object... args) {
        log(Log.VERBOSE, t, format, args);
    }


    public static void w(Object message) {
        log(Log.WARN, null, message);
    }

    public static void w(String format, Object... args) {
        log(Log.WARN, null, format, args);
    }


    public static void w(Throwable t, Object format) {
        log(Log.WARN, t, format);
    }

    public static void w(Throwable t, String format, Object... args) {
        log(Log.WARN, t, format, args);
    }


    public static void e(Object message) {
        log(Log.ERROR, null, message);
    }

    public static void e(String format, Object... args) {
        log(Log.ERROR, null, format, args);
    }


    public static void e(Throwable t, Object format) {
        log(Log.ERROR, t, format);
    }

    public static void e(Throwable t, String format, Object... args) {
        log(Log.ERROR, t, format, args);
    }


    public static void log(int priority, Throwable t, String format, Object... args) {
        String logs;
        // With no arguments the text is used unformatted, so "100%" logs literally; with
        // arguments, "%d items" and 3 give "3 items".
        if (args == null || args.length == 0) {
            logs = format;
        } else {
            logs = String.format(format, args);
        }
        log(priority, t, logs);
    }

    public static void log(int priority, Throwable t, Object message) {
        // Example: with WRITE_LOG false, a DEBUG call returns here while an ERROR call still logs.
        if (priority != Log.ERROR && !WRITE_LOG) {
            return;
        }

        StringBuilder buffer = new StringBuilder();

        // A null message leaves the text empty, so throwable-only calls log just the stack trace.
        if (message != null) {
            buffer.append(message.toString());
        }

        // Priorities other than these five, such as Log.ASSERT, match no case and produce no
        // output.
        switch (priority) {
            case Log.VERBOSE:
                if (t != null) {
                    Log.v(TAG, buffer.toString(), t);
                } else {
                    Log.v(TAG, buffer.toString());
                }
                break;

            case Log.DEBUG:
                if (t != null) {
                    Log.d(TAG, buffer.toString(), t);
                } else {
                    Log.d(TAG, buffer.toString());
                }
                break;

            case Log.INFO:
                if (t != null) {
                    Log.i(TAG, buffer.toString(), t);
                } else {
                    Log.i(TAG, buffer.toString());
                }
                break;

            case Log.WARN:
                if (t != null) {
                    Log.w(TAG, buffer.toString(), t);
                } else {
                    Log.w(TAG, buffer.toString());
                }
                break;

            case Log.ERROR:
                if (t != null) {
                    Log.e(TAG, buffer.toString(), t);
                } else {
                    Log.e(TAG, buffer.toString());
                }
                break;
        }
    }

    /**
     * The no-argument variants log "..." as a bare marker.
     */
    public static void i() {
        log(Log.INFO, null, "...");
    }

    public static void d() {
        log(Log.DEBUG, null, "...");
    }

    public static void v() {
        log(Log.VERBOSE, null, "...");
    }

    public static void w() {
        log(Log.WARN, null, "...");
    }

    public static void e() {
        log(Log.ERROR, null, "...");
    }

    /**
     * Because Throwable is more specific than Object, i(t) binds here and logs only the stack
     * trace.
     */
    public static void i(Throwable t) {
        log(Log.INFO, t, null);
    }

    public static void d(Throwable t) {
        log(Log.DEBUG, t, null);
    }

    public static void v(Throwable t) {
        log(Log.VERBOSE, t, null);
    }

    public static void w(Throwable t) {
        log(Log.WARN, t, null);
    }

    public static void e(Throwable t) {
        log(Log.ERROR, t, null);
    }

}
