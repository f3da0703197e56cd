/*
 * Delegates every accessor to the wrapped Retrofit response; per Retrofit, body is null for
 * non-2xx answers, and errorBody then holds the payload.
 */
package com.lorvonix.lib.network.core;

/** An HTTP answer and its parsed body. */
public class Response<T> {
    private final retrofit2.Response<T> raw;

    public Response(retrofit2.Response<T> raw) {
        this.raw = raw;
    }

    public T body() {
        return raw.body();
    }

    public int code() {
        return raw.code();
    }

    public String message() {
        return raw.message();
    }

    public boolean isSuccessful() {
        return raw.isSuccessful();
    }

    public okhttp3.ResponseBody errorBody() {
        return raw.errorBody();
    }

    public retrofit2.Response<T> getRawResponse() {
        return raw;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
