/*
 * Watches /data/anr/ for files closed after writing. On each such event it hands an ANR lookup to
 * a single-thread executor, so the observer's callback is not held up by the poll, which can last
 * up to 10 seconds. One instance is kept in a static field through get, and startWatching and
 * stopWatching pass straight through to the FileObserver.
 */
package com.lorvonix.lib.crashhandler.anr;

import android.content.Context;
import android.os.FileObserver;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRFileObserver {
    public FileObserver fileObserver;
    public static ANRFileObserver instance;
    public Context context;
    public ExecutorService mExecutorService;

    public ANRFileObserver(Context context) {
        this.context = context;
        fileObserver = new FileObserver("/data/anr/", FileObserver.CLOSE_WRITE) {
            @Override
            public void onEvent(int event, @Nullable String path) {
                // Fires for every file closed in the directory, whatever the path.
                tryToreportAnr();
            }
        };
    }

    /**
     * Double-checked creation: the context from the first call is kept, and contexts passed in
     * later calls have no effect.
     */
    public static ANRFileObserver get(Context context) {
        if (instance == null) {
            synchronized (ANRFileObserver.class) {
                if (instance == null) {
                    instance = new ANRFileObserver(context);
                }
            }
        }
        return instance;
    }

    private void tryToreportAnr() {
        // The executor is created on the first event. Its single thread runs lookups one after
        // another, so overlapping events queue instead of polling in parallel.
        if (null == mExecutorService) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                ANRCatchHelper.tryToFetchANRInfo(context);
            }
        });
    }

    public void startWatching() {
        fileObserver.startWatching();
    }

    public void stopWatching() {
        fileObserver.stopWatching();
    }
}
