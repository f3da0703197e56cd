package com.solnorix.httptask;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;

/**
 * Outcome of a business request: the server's data, or the error.
 */
public interface HttpTaskCallback<T> {

    void onError(ErrorCode errorCode, TaskResult.Status status, Throwable throwable);

    void onResponse(T result);
}
