/*
 * Handles the outcome of an asynchronous call. onResponse sends HTTP successes to the subclass's
 * handleResponse, and sends non-success responses and transport failures through reportError. In
 * reportError, interceptError can stop the error. Otherwise the ErrorHandler runs unless it is
 * null or isSilent returns true, and onErrorReported always runs after it.
 */
package network.callback;

import com.mb.lib.network.error.ErrorHandlerManager;
import com.mb.lib.network.error.ErrorInfo;

/**
 * 定义错误回调的默认错误处理
 * 该回调支持通过其他途径反馈错误
 */
public abstract class BaseResponseCallback<T> implements ResponseCallback<T> {

    public ErrorHandler errorHandler;

    public BaseResponseCallback(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public BaseResponseCallback() {
        // The handler is read from ErrorHandlerManager once, when the callback is built, so later
        // changes in the manager do not reach this instance.
        this(ErrorHandlerManager.INSTANCE.getBaseCallbackErrorHandler());
    }

    @Override
    public void onStart(CallWrapper<T> call) {

    }

    @Override
    public void onFinish(CallWrapper<T> call) {

    }

    @Override
    public void onFailure(CallWrapper<T> call, Throwable t) {
        reportError(call, ErrorInfo.c(call.request().getRequest(), t, 2));
    }

    @Override
    public void onResponse(CallWrapper<T> call, HttpResponse<T> response) {
        // Runs before the success check, so it sees every response, including error statuses.
        onBeforeResponse(call, response);
        if (response.isSuccessful()) {
            handleResponse(call, response);
        } else {
            ErrorInfo errorInfo = ErrorInfo.d(response.getResponse(), 1);
            reportError(call, errorInfo);
        }
    }

    /**
     * When interceptError returns true nothing further happens, not even onErrorReported.
     */
    public void reportError(CallWrapper<T> call, ErrorInfo errorInfo) {
        if (!interceptError(errorInfo)) {
            dispatchError(call, errorInfo);
        }
    }

    public boolean interceptError(ErrorInfo errorInfo) {
        return false;
    }

    public void onErrorReported(CallWrapper<T> call, ErrorInfo errorInfo) {

    }


    public void onBeforeResponse(CallWrapper<T> call, HttpResponse<T> response) {

    }

    public abstract void handleResponse(CallWrapper<T> call, HttpResponse<T> response);

    public boolean isSilent() {
        return false;
    }

    public void setErrorHandler(ErrorHandler handler) {
        this.errorHandler = handler;
    }

    /**
     * The handler's boolean result is ignored, and onErrorReported runs whether or not the handler
     * was called.
     */
    private void dispatchError(CallWrapper<T> call, ErrorInfo info) {
        if (errorHandler != null && !isSilent()) {
            errorHandler.handle(info);
        }
        onErrorReported(call, info);
    }
}
