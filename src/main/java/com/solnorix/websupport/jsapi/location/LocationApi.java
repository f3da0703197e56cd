/*
 * JS bridge named "WLLocation". getUserLocation starts a LocateTask with the page's JSON params,
 * and the location arrives later through LocationObserver2, which calls postSuccess or postError.
 * Both post to the UI thread before calling invokeCallback. Success passes code "0" with the
 * content, and failure passes "-1" with an empty JSON object and the message.
 */
package com.solnorix.websupport.jsapi.location;

import android.webkit.JavascriptInterface;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import org.json.JSONObject;

/**
 * 定位api
 */
public class LocationApi extends JavascriptApi {
    public static final String TAG = "LocationApi";
    public static final String API_NAME = "WLLocation";

    @JavascriptInterface
    @WLJavascriptInterface
    public void getUserLocation(final String params) {
        new LocateTask(this, LocationParam.class).execute(params);
    }

    /**
     * Package-private, so only classes in this package, such as LocationObserver2, can use it.
     */
    void postError(final String callback, final String errorMsg) {
        UI_Utils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, String.format("error! callback web errorMsg [%s]", errorMsg));
                // An empty object is still passed, so the callback always receives a JSON object
                // as content.
                invokeCallback(callback, new JSONObject(), "-1", errorMsg);
            }
        });
    }

    void postSuccess(final String callback, final JSONObject content) {
        UI_Utils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, String.format("success! callback web content [%s]", content));
                invokeCallback(callback, content, "0", "");
            }
        });
    }

    @Override
    public String getName() {
        return API_NAME;
    }

    /**
     * Name of the JS function that receives the location. LocateTask requires it to be non-empty.
     */
    public static class LocationParam extends BaseParam {
        public String callback;
    }
}
