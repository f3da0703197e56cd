package logging;

import android.util.Log;

/**
 * Top-level logging functions (file facade): info writes an info line under the app's tag.
 */
public final class LoggingKt {
    public static final String TAG = "Logging";

    private LoggingKt() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
