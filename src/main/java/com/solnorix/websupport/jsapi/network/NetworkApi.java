/*
 * Provides the WLNetwork JS bridge, whose getNetworkType call runs GetNetworkTypeTask against this
 * instance. The Context is held only through a WeakReference so the bridge doesn't keep it alive,
 * and the task reads it via getContextRef and must handle its being gone.
 */
package com.solnorix.websupport.jsapi.network;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import java.lang.ref.WeakReference;

/**
 * 网络相关的 JSAPI，用于获取网络类型。
 */
public class NetworkApi extends JavascriptApi {

    public static final String API_NAME = "WLNetwork";

    public WeakReference<Context> contextRef;

    public NetworkApi(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Returns the raw WeakReference type, so callers cast the result of get() to Context.
     */
    public static WeakReference getContextRef(NetworkApi api) {
        return api.contextRef;
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void getNetworkType(String callbackParam) {
        new GetNetworkTypeTask(this, BaseParam.class).execute(callbackParam);
    }

    @Override
    public String getName() {
        return API_NAME;
    }

    public static class NetworkParam extends BaseParam {
        public String callback;
    }
}
