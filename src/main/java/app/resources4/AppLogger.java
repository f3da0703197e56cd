package app.resources4;

import android.util.Log;

/**
 * Log lines of the POS printing code, under one tag.
 */
public class AppLogger {
    public static final String TAG = "PosPrinter";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
