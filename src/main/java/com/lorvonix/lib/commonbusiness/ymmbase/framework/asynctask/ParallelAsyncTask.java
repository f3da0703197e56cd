package com.lorvonix.lib.commonbusiness.ymmbase.framework.asynctask;

import android.os.AsyncTask;

/**
 * An AsyncTask that runs on the shared thread pool rather than the serial executor, so several
 * tasks of a page (one a picked file list, say) run side by side.
 */
public abstract class ParallelAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeParallel(Params... params) {
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
