/*
 * Each of the three request builders ends in the same shared asynchronous client, and each
 * outcome, including a URL that cannot be used, reaches the caller through done. Failures before
 * any answer carry no source. Answers with any HTTP status, error statuses included, carry it. A
 * body that is not a JSON object becomes an exception with that status still attached.
 */
package com.sytenix.janussdk.utils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import z2.HttpCallbacks.Callback;
import z2.SslFactoryHelper;

/**
 * The call platform's HTTP calls: GET with query parameters, POST as a form, and the SDK's logs as
 * JSON. Each answer is read as a JSON object and handed to the callback with the HTTP status as its source (none when no answer came; the
 * exception is set when the call or the parsing failed).
 */
public class HttpUtil {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * There is one client for all calls, so they share its connection pool. A call gives up after
     * 15 seconds trying to connect, or after 15 seconds waiting between reads.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static void get(String url, Map<String, Object> params, Callback callback) {
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            // HttpUrl.parse returns null for a malformed URL or a scheme other than http/https, so
            // the problem is reported through the callback instead of being thrown.
            done(callback, new IllegalArgumentException("bad url: " + url), null, null);
            return;
        }
        HttpUrl.Builder b = base.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Values go through String.valueOf, so a null value is sent as the text "null".
                // For example, {"page": 2} yields ?page=2.
                b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        enqueue(new Request.Builder().url(b.build()).get().build(), callback);
    }

    public static void post(String url, Map<String, Object> params, Map<String, String> headers, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder rb;
        try {
            // Request.Builder.url throws IllegalArgumentException for an unusable URL, and that
            // exception is handed to the callback here.
            rb = new Request.Builder().url(url).post(form.build());
        } catch (IllegalArgumentException e) {
            done(callback, e, null, null);
            return;
        }
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                // header replaces any earlier value with the same name rather than adding a second
                // one.
                rb.header(h.getKey(), h.getValue());
            }
        }
        enqueue(rb.build(), callback);
    }

    public static void postSdkLog(String url, String log, Callback callback) {
        Request request;
        try {
            // A null log is sent as the empty object {}.
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, log == null ? "{}" : log)).build();
        } catch (IllegalArgumentException e) {
            done(callback, e, null, null);
            return;
        }
        enqueue(request, callback);
    }

    private static void enqueue(Request request, final Callback callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts arrive here, on OkHttp's callback thread,
                // without a source.
                done(callback, e, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                SslFactoryHelper source = new SslFactoryHelper(response.code(), response.message());
                try {
                    // A missing body becomes "", which JSONObject rejects, so it reaches the catch
                    // as an error with the status kept.
                    String body = response.body() == null ? "" : response.body().string();
                    done(callback, null, source, new JSONObject(body));
                } catch (Exception e) {
                    done(callback, e, source, null);
                }
            }
        });
    }

    private static void done(Callback callback, Exception e, SslFactoryHelper source, JSONObject result) {
        // With a null callback, the result is dropped.
        if (callback != null) {
            callback.onCompleted(e, source, result);
        }
    }
}
