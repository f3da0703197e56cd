/*
 * Adds two headers to each outgoing request before passing it down the OkHttp chain: a fresh
 * random UUID as X-Request-Id, and "Accept: application/json".
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.interceptor;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Gives each request a request id and asks for JSON unless the caller said otherwise. */
public class CommonInterceptor implements Interceptor {
    public static final String HEADER_REQUEST_ID = "X-Request-Id";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // A value the caller already set is kept, so a caller-chosen id or Accept type is never
        // overwritten.
        if (request.header(HEADER_REQUEST_ID) == null) {
            builder.header(HEADER_REQUEST_ID, UUID.randomUUID().toString());
        }
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json");
        }
        return chain.proceed(builder.build());
    }
}
