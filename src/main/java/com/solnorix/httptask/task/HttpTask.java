/*
 * Runs a request in three steps. execute posts to the main thread to call onPreExecute, then hands
 * doRequest to a shared cached thread pool, and runRequest posts its outcome back to the main
 * thread. The cancelled flag is shared by the caller, the worker and the main thread, and is read
 * only when that outcome is delivered. publishProgress lets doRequest report along the way.
 */
package com.solnorix.httptask.task;

import com.solnorix.httptask.exception.BelteTiaException;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A request run off the main thread: {@link #doRequest} does the work, and the listener hears
 * of it on the main thread.
 */
public abstract class HttpTask<T> {

    private static final String TAG = "HttpTask";
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private TaskListener<T> listener;
    /**
     * volatile because cancel may be called on any thread while the main thread reads the flag at
     * delivery.
     */
    private volatile boolean cancelled;

    public TaskListener<T> getListener() {
        return listener;
    }

    public HttpTask<T> setListener(TaskListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /** Runs the request; returns the result, or throws. Called off the main thread. */
    protected abstract T doRequest(MapTaskRequest request) throws Exception;

    public HttpTask<T> execute(final MapTaskRequest request) {
        // Resetting here means that a cancel made before execute, or during an earlier run, does
        // not carry over.
        cancelled = false;
        // The listener is captured now, so a setListener call after execute does not redirect this
        // run's events.
        final TaskListener<T> l = listener;
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPreExecute(HttpTask.this);
                }
                // The request is queued only after onPreExecute has returned, so any set-up done
                // there comes before any result.
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        runRequest(request, l);
                    }
                });
            }
        });
        return this;
    }

    private void runRequest(MapTaskRequest request, final TaskListener<T> l) {
        try {
            final T result = doRequest(request);
            UI_Utils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    if (l == null) {
                        return;
                    }
                    // Cancelling does not stop doRequest; its result is replaced by onCancelled
                    // only if the flag is set by the time this runs.
                    if (cancelled) {
                        l.onCancelled(HttpTask.this);
                    } else {
                        l.onSucceed(result);
                    }
                }
            });
        } catch (final BelteTiaException e) {
            // A null status marks a server error code for postError, which relies on the exception
            // then being a BelteTiaException.
            postError(l, null, e);
        } catch (Exception e) {
            postError(l, statusOf(e), e);
        }
    }

    private void postError(final TaskListener<T> l, final TaskResult.Status status, final Exception e) {
        LogUtil.w(TAG, e, "request failed");
        UI_Utils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (cancelled) {
                    l.onCancelled(HttpTask.this);
                } else if (status == null) {
                    l.onError(((BelteTiaException) e).getErrorCode());
                } else {
                    l.onError(status);
                }
            }
        });
    }

    static TaskResult.Status statusOf(Exception e) {
        // Timeout and unknown-host are IOException subclasses, so they must be tested before the
        // IOException check or they would report IO_ERROR. Anything else, for example
        // ServerInternalException, gives UNKNOWN_ERROR.
        if (e instanceof SocketTimeoutException) {
            return TaskResult.Status.TIMEOUT_ERROR;
        }
        if (e instanceof UnknownHostException) {
            return TaskResult.Status.DNS_ERROR;
        }
        if (e instanceof IOException) {
            return TaskResult.Status.IO_ERROR;
        }
        if (e instanceof org.json.JSONException || e instanceof com.google.gson.JsonParseException) {
            return TaskResult.Status.JSON_ERROR;
        }
        return TaskResult.Status.UNKNOWN_ERROR;
    }

    /** The listener then hears onCancelled instead of the outcome. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Tells the listener of progress, on the main thread. */
    protected void publishProgress(final Object value) {
        // Reads the current listener rather than the one execute captured, and does not check
        // cancelled.
        final TaskListener<T> l = listener;
        if (l != null) {
            UI_Utils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    l.onProgressUpdate(HttpTask.this, value);
                }
            });
        }
    }
}
