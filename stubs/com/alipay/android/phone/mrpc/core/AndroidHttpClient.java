// Stand-in for the Alipay SDK's AndroidHttpClient: hands each request on to Apache HttpClient with the given user agent.
package com.alipay.android.phone.mrpc.core;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.IOException;

public final class AndroidHttpClient {
    private final CloseableHttpClient delegate;

    private AndroidHttpClient(CloseableHttpClient delegate) {
        this.delegate = delegate;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(HttpClientBuilder.create().setUserAgent(userAgent).build());
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    public void close() {
        try {
            delegate.close();
        } catch (IOException ignored) {
        }
    }
}
