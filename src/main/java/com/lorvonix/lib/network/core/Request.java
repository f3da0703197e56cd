/*
 * A thin wrapper around the OkHttp request behind a Call; toString returns the text "null" when
 * that request is null.
 */
package com.lorvonix.lib.network.core;

/** The HTTP request of a Call. */
public class Request {
    private final okhttp3.Request request;

    public Request(okhttp3.Request request) {
        this.request = request;
    }

    public okhttp3.Request getRequest() {
        return request;
    }

    @Override
    public String toString() {
        return String.valueOf(request);
    }
}
