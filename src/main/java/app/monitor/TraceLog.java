package app.monitor;

import android.util.Log;

/**
 * The XRay trace: the steps of a plugin batch load, one log line each.
 */
public class TraceLog {
    public static final String TAG = "XRay-Trace";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
