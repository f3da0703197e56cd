/*
 * request takes the call factory and base URL from the default Retrofit instance and has
 * buildRequest turn the page's params into an OkHttp Request. It enqueues the call and answers
 * through the callback. Any exception while building, such as a missing url, a different host, a
 * malformed URL or null params, answers WRONG_PARAMS_ERROR before anything is sent. The enqueue
 * callbacks run on OkHttp's background thread, so resultCallback is invoked off the main thread.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.text.TextUtils;

import com.lorvonix.lib.network.core.CommonConfig;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Does a page's "network.request" with the app's own HTTP client, so the app's headers and
 * session go with it. Params: url (absolute on the app's API host, or relative to it), method (GET by
 * default), params (a JSON object: the query for GET, the JSON body otherwise) and headers. The
 * answer carries statusCode and data (the body, parsed when it is JSON); a failed call answers
 * UNKNOWN_ERROR (bad params WRONG_PARAMS_ERROR) with the code's own message.
 */
public class NetworkRequestDelegate implements NetworkRequestHandler.NetworkDelegate {

    /**
     * Content type of every non-GET body built in buildRequest.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public void request(final JsRequest jsRequest, final IJsRequestRouter.ResultCallback resultCallback) {
        final Request request;
        final Call.Factory client;
        // Kept broad so IllegalArgumentException from buildRequest or from OkHttp, and a
        // NullPointerException from null params, all end as WRONG_PARAMS_ERROR.
        try {
            Retrofit retrofit = CommonConfig.getDefault().getRetrofit();
            client = retrofit.callFactory();
            request = buildRequest(jsRequest.getParams(), retrofit.baseUrl());
        } catch (Exception e) {
            resultCallback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures get here, and no status code is sent with them.
                resultCallback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the whole body, and a null body becomes "". An HTTP
                // error such as 404 still answers SUCCESS, with statusCode 404.
                String body = response.body() == null ? "" : response.body().string();
                JsResponse jsResponse = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                jsResponse.appendData("statusCode", response.code());
                jsResponse.appendData("data", parseBody(body));
                resultCallback.call(jsResponse);
            }
        });
    }

    static Request buildRequest(JSONObject params, HttpUrl baseUrl) {
        // optString yields "" for a missing key, so a missing url also throws below.
        String url = params.optString("url");
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty");
        }
        // Absolute URLs are parsed as they are; HttpUrl.get throws on malformed input. Others
        // resolve against the base: with base path "/v1/", "user/info" becomes "/v1/user/info" and
        // "/user/info" becomes "/user/info"; resolve returns null when it cannot parse.
        HttpUrl httpUrl = url.startsWith("http://") || url.startsWith("https://")
                ? HttpUrl.get(url) : baseUrl.resolve(url);
        // Only the host is compared, ignoring case; scheme and port are not checked.
        if (httpUrl == null || !httpUrl.host().equalsIgnoreCase(baseUrl.host())) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        // "post" becomes "POST"; upper-casing uses the default locale.
        String method = params.optString("method", "GET").toUpperCase();
        JSONObject data = params.optJSONObject("params");
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(method)) {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            if (data != null) {
                // Each value goes through optString, so 5 becomes "5" and a nested object becomes
                // its JSON text.
                for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                    String key = it.next();
                    ub.addQueryParameter(key, data.optString(key));
                }
            }
            builder.url(ub.build()).get();
        } else {
            // Non-GET methods always get a JSON body, "{}" when params is absent; OkHttp rejects a
            // body on HEAD, and that exception ends as WRONG_PARAMS_ERROR.
            builder.url(httpUrl).method(method, RequestBody.create(JSON, data == null ? "{}" : data.toString()));
        }
        JSONObject headers = params.optJSONObject("headers");
        if (headers != null) {
            for (Iterator<String> it = headers.keys(); it.hasNext(); ) {
                String key = it.next();
                // header replaces an earlier value of the same name instead of adding a second
                // one.
                builder.header(key, headers.optString(key));
            }
        }
        return builder.build();
    }

    /**
     * Returns a JSONObject or JSONArray when the body is one. Any other JSON value, such as 42,
     * and any unparseable text come back as the original string; an empty body makes nextValue
     * throw and is returned as "".
     */
    static Object parseBody(String body) {
        try {
            Object value = new JSONTokener(body).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value;
            }
        } catch (Exception ignored) {
            // not JSON: handed on as text
        }
        return body;
    }
}
