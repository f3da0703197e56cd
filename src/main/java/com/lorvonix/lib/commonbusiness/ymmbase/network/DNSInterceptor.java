package com.lorvonix.lib.commonbusiness.ymmbase.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** When a connection to a host fails, drops DNS's remembered address for that host. */
public class DNSInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            DNS.evict(chain.request().url().host());
            throw e;
        }
    }
}
