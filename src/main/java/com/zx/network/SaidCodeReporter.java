/*
 * Reports an auth token by POSTing a JSON body, built by the native a(roomID, authToken), to a
 * fixed reportAuthToken endpoint. The request carries headers built from the common parameters,
 * and CallExecutor sends it.
 */
package com.zx.network;

import com.zx.module.annotation.Java2C;

import java.util.HashMap;

public class SaidCodeReporter extends SaidApiBase {
    /**
     * Any exception from building the body or sending the call is passed on to the caller.
     */
    public static void reportAuthToken(String roomID, String authToken) throws Exception {
        Request2.RequestBuilder builder = new Request2.RequestBuilder();
        HashMap<String, String> headers = ApiConfig.buildHeaders(SaidApiBase.commonParams());
        // The builder's headers are cleared first, so only the common-parameter headers are sent.
        builder.headers.clear();
        builder.headers.putAll(headers);
        Request2.RequestBuilder saidBuilder = builder.url("https://zxid-m.mobileservice.cn/sdk/uaid/reportAuthToken");
        saidBuilder.method = "POST";
        saidBuilder.body = RequestBody2.create(MediaType2.parse("application/json; charset=utf-8"), a(roomID, authToken));
        saidBuilder.tag = "SAIDCodeRequest get api";
        HttpClient httpClient = ApiConfig.httpClient;
        Request2 request = new Request2(builder);
        new CallExecutor(httpClient, request).execute();
    }

    @Java2C.Method2C
    public static native String a(String roomID, String authToken) throws Exception;
}
