package logging;

import android.content.Context;
import android.util.Log;

/**
 * Log of the XRay release system: debug and log lines show only in debug mode (set by init),
 * info, warn and error lines always.
 */
public class Logger {

    private static volatile boolean debug;
    private static Context context;

    public static void init(boolean isDebug, Context ctx) {
        debug = isDebug;
        context = ctx;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
