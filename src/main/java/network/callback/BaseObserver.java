/*
 * Applies the callbacks' error-reporting scheme to an RxJava Observer. Each emitted value goes to
 * onValue and then onSuccess. An error yields an ErrorInfo that passes through interceptError and
 * then notifyError. notifyError calls the ErrorHandler unless it is null or isSilent is true, then
 * always calls onErrorReported.
 */
package network.callback;

import com.mb.lib.network.error.ErrorHandlerManager;
import com.mb.lib.network.error.ErrorInfo;
import com.mb.lib.network.error.RxWrappedException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.Request;

public abstract class BaseObserver<T> implements Observer<T> {
    public ErrorHandler errorHandler;

    public BaseObserver(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public BaseObserver() {
        this(ErrorHandlerManager.INSTANCE.getBaseCallbackErrorHandler());
    }

    public boolean interceptError(ErrorInfo info) {
        return false;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void onErrorReported(ErrorInfo errorInfo) {

    }

    private void dispatchError(ErrorInfo info) {
        if (interceptError(info)) {
            return;
        }
        notifyError(info);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        // onComplete is called before any error handling, so a subclass override of onComplete
        // also runs on the error path, and runs first.
        onComplete();
        ErrorInfo errorInfo = null;
        Request request = null;
        // A wrapped exception carries the request and possibly a prepared response error; its
        // cause replaces it as the throwable.
        if (e instanceof RxWrappedException) {
            Throwable cause = e.getCause();
            RxWrappedException wrappedException = (RxWrappedException) e;
            request = wrappedException.getRequest();
            if (wrappedException.isResponseError()) {
                errorInfo = wrappedException.getResponseError();
            }
            e = cause;
        }
        // Reached for plain throwables, where request stays null, and for wrapped ones that carry
        // no response error.
        if (errorInfo == null) {
            errorInfo = ErrorInfo.c(request, e, 2);
        }
        dispatchError(errorInfo);
    }

    @Override
    public void onNext(T httpResponse) {
        onValue(httpResponse);
        onSuccess(httpResponse);
    }

    public void onValue(T t) {

    }

    public abstract void onSuccess(T data);

    @Override
    public void onComplete() {

    }

    public boolean isSilent() {
        return false;
    }

    public void notifyError(ErrorInfo info) {
        if (errorHandler != null && !isSilent()) {
            errorHandler.handle(info);
        }
        onErrorReported(info);
    }
}
