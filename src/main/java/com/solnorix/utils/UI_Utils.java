package com.solnorix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class UI_Utils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UI_Utils() {
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when called on the main thread, else posts. */
    public static void runOnUiThread(Runnable r) {
        if (isUiThread()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }

    public static void postToUiThread(Runnable r) {
        HANDLER.post(r);
    }

    public static void postToUiThreadDelayed(Runnable r, long delayMillis) {
        HANDLER.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        HANDLER.removeCallbacks(r);
    }
}
