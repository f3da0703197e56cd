package app.net3;

import app.callback.FailureCallback;
import app.callback.ResultCallback;

/**
 * How RequestTask turns a response into its result: the callback for a successful body and the
 * one for a failure. A task without its own option uses HttpManager's default.
 */
public class ResponseOption<T> {
    private final ResultCallback<T> resultCallback;
    private final FailureCallback<T> failureCallback;

    public ResponseOption(ResultCallback<T> resultCallback, FailureCallback<T> failureCallback) {
        this.resultCallback = resultCallback;
        this.failureCallback = failureCallback;
    }

    public ResultCallback<T> getResultCallback() {
        return resultCallback;
    }

    public FailureCallback<T> getFailureCallback() {
        return failureCallback;
    }
}
