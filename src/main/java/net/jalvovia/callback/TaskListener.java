/*
 * Lifecycle callbacks for a RequestTask: start, progress values, success with code and data,
 * cancellation, and failure with its cause.
 */
package net.jalvovia.callback;

import app.net3.RequestTask;

public interface TaskListener<T> {

    void onStart(RequestTask<T> task);
    void onProgress(RequestTask<T> task, Object... values);
    void onSuccess(RequestTask<T> task, int code, T data);
    void onCancel(RequestTask<T> task);
    void onFailure(RequestTask<T> task, int code, T data, Throwable e);
}
