/*
 * Provides one process-wide HandlerThread that is started on the first getInstance call.
 */
package com.solnorix.downloader.utils;

import android.os.HandlerThread;

public class QueryHandlerThread extends HandlerThread {

    public static final String TAG = QueryHandlerThread.class.getSimpleName();

    public static final QueryHandlerThread INSTANCE = new QueryHandlerThread();

    public QueryHandlerThread() {
        super(TAG);
    }

    public static QueryHandlerThread getInstance() {
        INSTANCE.startIfNeeded();
        return INSTANCE;
    }

    private synchronized void startIfNeeded() {
        // Checking for NEW under the lock prevents a second start(), which would throw
        // IllegalThreadStateException.
        if (INSTANCE.getState() == Thread.State.NEW) {
            INSTANCE.start();
        }
    }
}
