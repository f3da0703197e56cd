package app.base;

import android.content.Context;
import android.util.Log;

/**
 * Log helper of the XRay package manager (xray loaders, priberex, version). log and info write
 * only while debug is on (see init); warn and error always write.
 */
public class Logger {
    private static final String PREFIX = "XRay-";
    private static boolean debug = true;

    public static void init(boolean isDebug, Context context) {
        debug = isDebug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
