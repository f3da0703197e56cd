/*
 * Opens the HttpURLConnection for a request, fills in the body and connection headers, and asks
 * for gzip when the caller has not set up the encoding itself. It then inflates a gzip response
 * transparently. The connection and the rebuilt request go down the chain together. The response
 * returned to the caller carries the caller's original request, not the rebuilt one.
 */
package com.zx.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public class GzipInterceptor implements Interceptor2 {
    @Override
    public Response2 intercept(Interceptor2.Chain chain) throws IOException {
        // The casts require the chain to be an InterceptorChain and the body a RequestBodyWrapper;
        // any other implementation throws ClassCastException.
        InterceptorChain interceptorChain = (InterceptorChain) chain;
        Request2 request2 = interceptorChain.request;
        Request2.RequestBuilder newBuilder = new Request2.RequestBuilder(request2);
        HttpURLConnection httpConnection = (HttpURLConnection) request2.url.openConnection();
        if (request2.body != null) {
            RequestBodyWrapper bodyWrapper = (RequestBodyWrapper) request2.body;
            if (bodyWrapper.mediaType != null) {
                newBuilder.headers.put("Content-Type", bodyWrapper.mediaType.value);
            }
            long contentLength = bodyWrapper.contentLength;
            // A known length sets Content-Length and drops Transfer-Encoding; -1 means the length
            // is unknown, so the body is sent chunked instead, and the two headers never appear
            // together.
            if (contentLength != -1L) {
                newBuilder.headers.put("Content-Length", Long.toString(contentLength));
                newBuilder.headers.remove("Transfer-Encoding");
            } else {
                newBuilder.headers.put("Transfer-Encoding", "chunked");
                newBuilder.headers.remove("Content-Length");
            }
        }
        if (((String) request2.headers.get("Host")) == null) {
            newBuilder.headers.put("Host", request2.url.getHost());
        }
        if (((String) request2.headers.get("Connection")) == null) {
            newBuilder.headers.put("Connection", "Keep-Alive");
        }
        // gzip is only requested when the caller set neither Accept-Encoding nor Range
        boolean gzipRequested = ((String) request2.headers.get("Accept-Encoding")) == null && ((String) request2.headers.get("Range")) == null;
        if (gzipRequested) {
            newBuilder.headers.put("Accept-Encoding", "gzip");
        }
        Response2 proceed = interceptorChain.proceed(new Request2(newBuilder), httpConnection);
        Response2.ResponseBuilder newBuilder2 = new Response2.ResponseBuilder(proceed);
        newBuilder2.request = request2;
        // The response is inflated only if this interceptor itself asked for gzip; when the caller
        // set Accept-Encoding, the compressed stream is passed back unchanged.
        if (gzipRequested && "gzip".equalsIgnoreCase(proceed.header("Content-Encoding"))) {
            ResponseBody2 responseBody = proceed.body;
            if (responseBody != null) {
                newBuilder2.body = ResponseBody2.create(((ResponseBody2.ResponseBodyWrapper) responseBody).contentType, -1L, new GZIPInputStream(((ResponseBody2.ResponseBodyWrapper) proceed.body).source));
                // The length becomes -1 and both headers are removed because they describe the
                // compressed bytes, not the inflated stream.
                newBuilder2.headers.remove("Content-Encoding");
                newBuilder2.headers.remove("Content-Length");
            }
        }
        return newBuilder2.build();
    }
}
