package errorlog;

import android.util.Log;

import app.bugly.CrashReporter;

/**
 * Caught exceptions: log writes them to the log, report also sends them to crash reporting.
 */
public class ExceptionLogger {

    private static final String TAG = "ExceptionLogger";

    public static void log(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }

    public static void report(Throwable e) {
        log(e);
        CrashReporter.reportException(e);
    }
}
