// Stand-in for the maker's network library RxWrappedException: a call's failure wrapped with its request and, for a bad response, its ErrorInfo.
package com.mb.lib.network.error;

import okhttp3.Request;

public class RxWrappedException extends RuntimeException {
    private final Request request;
    private final ErrorInfo responseError;

    public RxWrappedException(Request request, Throwable cause) {
        super(cause);
        this.request = request;
        this.responseError = null;
    }

    public RxWrappedException(Request request, ErrorInfo responseError) {
        super(responseError.getThrowable());
        this.request = request;
        this.responseError = responseError;
    }

    public boolean isResponseError() {
        return responseError != null;
    }

    public Request getRequest() {
        return request;
    }

    public ErrorInfo getResponseError() {
        return responseError;
    }
}
