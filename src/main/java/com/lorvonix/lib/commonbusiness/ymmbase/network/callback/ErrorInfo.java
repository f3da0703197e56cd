/*
 * Describes a failed call for callbacks and error handlers: the error type, the request, and
 * either the Retrofit response (HTTP and business errors) or the throwable (network failures).
 * getCode and getMessage derive their results anew on each call, reading business codes and
 * messages through ResponseAdapter and preferring the app's registered IErrorMessage for text.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.network.IResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.ResponseAdapter;

/**
 * What went wrong with a call: type 1 an HTTP error status, 2 a network failure (see getThrowable),
 * 3 a business error in a successful HTTP answer.
 */
public class ErrorInfo {
    public static final int TYPE_HTTP = 1;
    public static final int TYPE_NETWORK = 2;
    public static final int TYPE_BIZ = 3;

    private final int errorType;
    private final retrofit2.Response<?> response;
    private final okhttp3.Request request;
    /**
     * The only mutable field: setThrowable may replace it after creation.
     */
    private Throwable throwable;

    private ErrorInfo(int errorType, okhttp3.Request request, retrofit2.Response<?> response, Throwable throwable) {
        this.errorType = errorType;
        this.request = request;
        this.response = response;
        this.throwable = throwable;
    }

    public static ErrorInfo create(retrofit2.Response<?> response, int errorType) {
        // The request is taken from the raw OkHttp response, so a null response leaves both null.
        return new ErrorInfo(errorType, response == null ? null : response.raw().request(), response, null);
    }

    public static ErrorInfo create(okhttp3.Request request, Throwable throwable, int errorType) {
        return new ErrorInfo(errorType, request, null, throwable);
    }

    public int getErrorType() {
        return errorType;
    }

    public retrofit2.Response<?> getResponse() {
        return response;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public String getRequestUri() {
        return request == null ? null : request.url().toString();
    }

    /** The HTTP status for type 1, the business code for type 3, else 0. */
    public int getCode() {
        // An HTTP 404 gives 404; a network failure, or a type 1 or 3 error without a response,
        // gives 0.
        if (errorType == TYPE_HTTP && response != null) {
            return response.code();
        }
        if (errorType == TYPE_BIZ && response != null) {
            // Re-adapts the body on every call, so the code follows whatever adapter is registered
            // at that moment.
            return ResponseAdapter.INSTANCE.adapt(response.body()).getErrorCode();
        }
        return 0;
    }

    /** The business message for type 3; the text the app's IErrorMessage gives otherwise. */
    public String getMessage() {
        // A non-empty text from the app's IErrorMessage wins; then comes the business message for
        // type 3, then "HTTP <code>" for type 1 (an HTTP 500 gives "HTTP 500"), and last the
        // throwable's message, which may be null.
        IErrorMessage app = ErrorMessageHolder.getErrorMessage();
        if (app != null) {
            String msg = app.getMessage(this);
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }
        }
        if (errorType == TYPE_BIZ && response != null) {
            IResponse r = ResponseAdapter.INSTANCE.adapt(response.body());
            return r.getErrorMsg();
        }
        if (errorType == TYPE_HTTP && response != null) {
            return "HTTP " + response.code();
        }
        return throwable == null ? null : throwable.getMessage();
    }

    @Override
    public String toString() {
        return "ErrorInfo{type=" + errorType + ", uri=" + getRequestUri() + ", code=" + getCode() + ", throwable=" + throwable + "}";
    }
}
