package app.report;

import android.util.Log;

import app.bugly.CrashReporter;

/**
 * Reports a failure that is not an exception (for example a download record that could not be
 * written) to the crash reporter, as a caught exception with that message.
 */
public class ErrorReporter {
    public static final String TAG = "ErrorReporter";

    public static void report(String message) {
        Log.e(TAG, String.valueOf(message));
        CrashReporter.reportException(new IllegalStateException(message));
    }
}
