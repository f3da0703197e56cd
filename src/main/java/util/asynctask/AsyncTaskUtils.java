/*
 * Helpers for running AsyncTasks on the shared thread pool instead of the default serial executor.
 * The two Runnable wrappers build a task around the runnable and start it. When the executor
 * rejects the task, they log the error rather than throw, and the dialog variant also hides its
 * dialog.
 */
package util.asynctask;

import android.app.Dialog;
import android.os.AsyncTask;

import com.solnorix.utils.LogUtil;

import java.util.concurrent.RejectedExecutionException;

/**
 * 执行AsyncTask的工具类
 */
public final class AsyncTaskUtils {

    public static final String TAG = "AsyncTaskUtils";

    /**
     * A null task throws IllegalArgumentException. The task is returned so callers can keep it,
     * for example to cancel it.
     */
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeTask(AsyncTask<Params, Progress, Result> task, Params... params) {
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }

        // Uses THREAD_POOL_EXECUTOR so tasks may run in parallel. As with any AsyncTask, starting
        // the same task twice throws IllegalStateException.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        return task;
    }

    /**
     * On RejectedExecutionException the error is logged and the task is returned unstarted, so the
     * runnable never runs.
     */
    public static AsyncTask<Void, Void, Void> executeRunnableAsync(final Runnable runnable) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                runnable.run();
                return null;
            }
        };
        try {
            executeTask(task);
        } catch (RejectedExecutionException e) {
            LogUtil.e(TAG, "executeRunnableAsync error", e);
        }
        return task;
    }

    /**
     * The dialog is shown in onPreExecute on the calling thread before the background work starts,
     * and dismissed in onPostExecute after the runnable returns.
     */
    public static AsyncTask<Void, Void, Void> executeRunnableWithDialog(final Runnable runnable,
                                                                        final Dialog dialog) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissQuietly(dialog);
            }

            @Override
            public Void doInBackground(Void... params) {
                runnable.run();
                return null;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs before the executor accepts the task, so on rejection the
                // dialog is already visible; that is why the catch below dismisses it.
                dialog.show();
            }
        };
        try {
            executeTask(task);
        } catch (RejectedExecutionException e) {
            LogUtil.e(TAG, "executeRunnableAsync error", e);
            dismissQuietly(dialog);
        }
        return task;
    }

    /**
     * Dismisses only a dialog that is still showing; any exception from the dialog is printed and
     * swallowed so cleanup never fails the caller.
     */
    private static void dismissQuietly(Dialog dialog) {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
