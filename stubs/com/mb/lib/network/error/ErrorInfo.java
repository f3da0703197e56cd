// Stand-in for the maker's network library ErrorInfo: one failed call, by type (1 HTTP status, 2 exception, 3 business), with its request, response or cause.
package com.mb.lib.network.error;

import okhttp3.Request;
import retrofit2.Response;

public class ErrorInfo {
    private final int type;
    private final Request request;
    private final Response<?> response;
    private final Throwable throwable;

    private ErrorInfo(int type, Request request, Response<?> response, Throwable throwable) {
        this.type = type;
        this.request = request;
        this.response = response;
        this.throwable = throwable;
    }

    /** An error raised while calling: the request (may be null) and the cause. */
    public static ErrorInfo c(Request request, Throwable throwable, int type) {
        return new ErrorInfo(type, request, null, throwable);
    }

    /** An error read from a response. */
    public static ErrorInfo d(Response<?> response, int type) {
        return new ErrorInfo(type, response == null ? null : response.raw().request(), response, null);
    }

    public int getType() {
        return type;
    }

    public Request getRequest() {
        return request;
    }

    public Response<?> getResponse() {
        return response;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
