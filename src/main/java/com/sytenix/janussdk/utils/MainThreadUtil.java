/*
 * A single process-wide instance lazily creates a Handler bound to the main looper. It uses that
 * Handler to post work that arrives from other threads.
 */
package com.sytenix.janussdk.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs the SDK's callbacks on the main thread: at once when already there, else posted. */
public class MainThreadUtil {

    private static final MainThreadUtil INSTANCE = new MainThreadUtil();
    private Handler mainHandler;

    public static MainThreadUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so first posts from several threads at once still create only one Handler.
     */
    public synchronized void startMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void runOnUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs inline on the main thread, so unlike a posted runnable it finishes before
            // runOnUIThread returns.
            runnable.run();
        } else {
            startMainHandler();
            mainHandler.post(runnable);
        }
    }
}
