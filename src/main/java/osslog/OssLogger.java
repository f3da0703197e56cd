/*
 * Sends the storage client's debug and error messages to the Android log under the tag "OSS", only
 * while the switch is on.
 */
package osslog;

import android.util.Log;

/**
 * Switchable log of the object storage client; off until enableLog is called.
 */
public class OssLogger {

    public static final String TAG = "OSS";

    /**
     * Volatile, so a switch made on one thread is seen by uploads running on others.
     */
    private static volatile boolean enabled = false;

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static boolean isEnableLog() {
        return enabled;
    }

    public static void logDebug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void logError(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }
}
