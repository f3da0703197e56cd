/*
 * Lets page JS send HTTP requests through the app's HttpRequest stack: postRequest runs
 * PostRequestTask, which validates host and api and then calls runRequest. executeRequest maps the
 * cryptoVersion string to a crypto method code, builds the request with trampoline schedulers and
 * the session mode, and reports progress through up to four JS callbacks named in the param:
 * onStart, onSuccess, onServerError and onStatusError. Each callback is skipped when its name is
 * empty, and both error handlers return true either way.
 */
package com.solnorix.websupport.jsapi.network;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.solnorix.httptask2.BaseSubscriber;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import params.RequestParams;
import request.HttpRequest;

/**
 * web 容器使用网络相关 API.
 */
public class HttpApi extends JavascriptApi {

    public static final String API_NAME = "WLHttp";

    /**
     * These strings are matched exactly against HttpParam.cryptoVer; v0.0 and any unrecognized
     * value leave the crypto method at 0.
     */
    public static final String CRYPTO_V0 = "v0.0";

    public static final String CRYPTO_V2 = "v2.0";

    public static final String CRYPTO_V3 = "v3.0";

    public static final String HTTP_PREFIX = "http://";

    public static final String HTTPS_PREFIX = "https://";

    @JavascriptInterface
    @WLJavascriptInterface
    public void postRequest(String callbackParam) {
        new PostRequestTask(this, HttpParam.class).execute(callbackParam);
    }

    @Override
    public String getName() {
        return API_NAME;
    }

    public static boolean isValidHost(String host) {
        return hasHttpScheme(host);
    }

    public static boolean hasHttpScheme(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX);
        }

        return false;
    }

    public static boolean isValidApi(String api) {
        return isSlashPath(api);
    }

    /**
     * Example: "/user/info" passes, while "user/info", an empty string and null fail.
     */
    public static boolean isSlashPath(String api) {
        if (!TextUtils.isEmpty(api)) {
            return api.startsWith("/");
        }

        return false;
    }

    /**
     * Static entry point that PostRequestTask uses to reach the private executeRequest.
     */
    public static void runRequest(final HttpApi api, final HttpParam param) {
        api.executeRequest(param);
    }

    private void executeRequest(@NonNull final HttpParam param) {
        // Example: cryptoVersion "v3.0" gives 48, "v2.0" gives 32, and anything else, including
        // null, stays 0.
        int cryptoMethod = 0;
        if (TextUtils.equals(param.cryptoVer, CRYPTO_V3)) {
            cryptoMethod = 48;
        } else if (TextUtils.equals(param.cryptoVer, CRYPTO_V2)) {
            cryptoMethod = 32;
        }

        RequestParams requestParam = new RequestParams();
        // The JS-supplied params map is copied into the request parameters passed to execute
        // below.
        requestParam.putAll(param.params);
        // Both schedulers are RxJava's trampoline, which runs work on the current thread, so these
        // settings don't move the request or its callbacks to another thread.
        final HttpRequest.Builder<String> wrapper = new HttpRequest.Builder<String>()
                .host(param.host)
                .api(param.api)
                .responseType(String.class)
                .headers(param.headers)
                .cryptoMethod(cryptoMethod)
                .schedulers(Schedulers.trampoline(), Schedulers.trampoline());
                // isSessionApi is initialized to true in HttpParam, so the no-session path is
                // taken only when the parsed value is false.
                if(param.isSessionApi) {
                wrapper.sessionApi();
                } else {
                wrapper.noSessionApi();
                }


        wrapper.execute(
                requestParam,
                new BaseSubscriber<String>(6) {

                    @Override
                    public void onStart() {
                        if (TextUtils.isEmpty(param.onStartCallback)) {
                            return;
                        }

                        invokeStartCallback(HttpApi.this,
                                param.onStartCallback, null, "0", "");
                    }

                        @Override
                    public void onSuccess(@Nullable String result) {
                        if (TextUtils.isEmpty(param.onSuccessCallback)) {
                            return;
                        }

                        JSONObject jsonObject = new JSONObject();
                        try {
                            // A null body is sent as "", so the page gets a string under "result".
                            jsonObject.put("result", result == null ? "" : result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        invokeSuccessCallback(HttpApi.this,
                                param.onSuccessCallback, jsonObject, "0", "");
                    }

                    @Override
                    public boolean isErrorIgnored(String errorCode, String errorMsg) {
                        // Returns true whether or not a server-error callback is registered; when
                        // one is, a null code or message is replaced by "" before forwarding.
                        if (TextUtils.isEmpty(param.onServerErrorCallback)) {
                            return true;
                        }

                        invokeServerErrorCallback(HttpApi.this,
                                param.onServerErrorCallback,
                                null,
                                errorCode == null ? "" : errorCode,
                                errorMsg == null ? "" : errorMsg);
                        return true;
                    }

                    @Override
                    public boolean handleCustomError(
                            int errorType,
                            int httpErrorCode,
                            @Nullable String originalMsg,
                            @Nullable Throwable e) {
                        // Returns true in every branch, as isErrorIgnored does.
                        if (TextUtils.isEmpty(param.onStatusErrorCallback)) {
                            return true;
                        }

                        BaseSubscriber.ErrorMessages errorMsgBundle = getErrorMessages();
                        String errorMsg;
                        // Picks a message from the subscriber's ErrorMessages by errorType: for
                        // example 3 gives timeoutMessage, and 9 or any value outside 1 to 8 gives
                        // unknownErrorMessage. The JS error code is the HTTP status as text, so
                        // 503 becomes "503".
                        switch (errorType) {
                            case 1:
                                errorMsg = errorMsgBundle.serverBusyMessage;
                                break;
                            case 2:
                                errorMsg = errorMsgBundle.clientBusyMessage;
                                break;
                            case 3:
                                errorMsg = errorMsgBundle.timeoutMessage;
                                break;
                            case 4:
                                errorMsg = errorMsgBundle.connectFailedMessage;
                                break;
                            case 5:
                                errorMsg = errorMsgBundle.dnsErrorMessage;
                                break;
                            case 6:
                                errorMsg = errorMsgBundle.encryptErrorMessage;
                                break;
                            case 7:
                                errorMsg = errorMsgBundle.decryptErrorMessage;
                                break;
                            case 8:
                                errorMsg = errorMsgBundle.parseErrorMessage;
                                break;
                            case 9:
                                errorMsg = errorMsgBundle.unknownErrorMessage;
                                break;
                            default:
                                errorMsg = errorMsgBundle.unknownErrorMessage;
                                break;
                        }
                        invokeStatusErrorCallback(HttpApi.this,
                                param.onStatusErrorCallback,
                                null,
                                String.valueOf(httpErrorCode),
                                errorMsg);

                        return true;
                    }
                });
    }

    /**
     * The four invoke*Callback helpers forward unchanged to invokeCallback and differ only in
     * name.
     */
    public static void invokeStartCallback(HttpApi api, String paramIdStr, JSONObject result, String errorCode, String errorMsg) {
        api.invokeCallback(paramIdStr, result, errorCode, errorMsg);
    }

    public static void invokeSuccessCallback(HttpApi api, String paramIdStr, JSONObject result, String errorCode, String errorMsg) {
        api.invokeCallback(paramIdStr, result, errorCode, errorMsg);
    }

    public static void invokeServerErrorCallback(HttpApi api, String paramIdStr, JSONObject result, String errorCode, String errorMsg) {
        api.invokeCallback(paramIdStr, result, errorCode, errorMsg);
    }

    public static void invokeStatusErrorCallback(HttpApi api, String paramIdStr, JSONObject result, String errorCode, String errorMsg) {
        api.invokeCallback(paramIdStr, result, errorCode, errorMsg);
    }

    /**
     * Gson-mapped request description from JS; the JSON keys follow the SerializedName values,
     * such as cryptoVersion, onStart and onStatusError.
     */
    public static class HttpParam extends BaseParam {

        @SerializedName("host")
        public String host;

        @SerializedName("api")
        public String api;

        @SerializedName("headers")
        public HashMap<String, String> headers;

        @SerializedName("params")
        public HashMap<String, String> params;

        @SerializedName("cryptoVersion")
        public String cryptoVer;

        @SerializedName("onStart")
        public String onStartCallback;

        @SerializedName("onSuccess")
        public String onSuccessCallback;

        @SerializedName("onStatusError")
        public String onStatusErrorCallback;

        @SerializedName("onServerError")
        public String onServerErrorCallback;

        @SerializedName("isSessionApi")
        public boolean isSessionApi = true;

    }
}
