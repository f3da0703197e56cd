package com.lorvonix.lib.network.core.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An interceptor that may change the request before it is sent and the response after. The
 * ...OrThrow forms are used when isRequestThrow/isResponseThrow say so; otherwise the plain forms,
 * which may not throw.
 */
public abstract class BaseInterceptor implements Interceptor {

    public Request manipulateRequest(Request request) {
        return request;
    }

    public Response manipulateResponse(Response response) {
        return response;
    }

    public Request manipulateRequestOrThrow(Request request) throws IOException {
        return manipulateRequest(request);
    }

    public Response manipulateResponseOrThrow(Response response) throws IOException {
        return manipulateResponse(response);
    }

    public boolean isRequestThrow() {
        return false;
    }

    public boolean isResponseThrow() {
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = isRequestThrow() ? manipulateRequestOrThrow(chain.request()) : manipulateRequest(chain.request());
        Response response = chain.proceed(request);
        return isResponseThrow() ? manipulateResponseOrThrow(response) : manipulateResponse(response);
    }
}
