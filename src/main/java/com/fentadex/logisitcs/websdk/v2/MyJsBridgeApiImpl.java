/*
 * Holds one WebView and runs JavaScript in it for a request router and a binder. connect stores
 * the WebView and runs the binder's bind script. dispatchRequest then hands each request's JSON to
 * the router, whose responses come back through the same callJs path. disconnect runs the unbind
 * script and drops the WebView only if that script was run. Every script goes through
 * evaluateJavascript with a "javascript:" prefix, and its result is ignored.
 */
package com.fentadex.logisitcs.websdk.v2;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.lorvonix.lib.web.framework.Callback;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JSBinder;
import com.lorvonix.lib.web.framework.JsBridgeApi;
import com.lorvonix.lib.web.framework.contract.ToJsCode;

public class MyJsBridgeApiImpl implements JsBridgeApi {
    public WebView mWebView;
    public JSBinder mJsBinder;
    public IJsRequestRouter mJsBridgeRouter;
    public boolean isConnected;

    public MyJsBridgeApiImpl(IJsRequestRouter jsBridgeRouter, JSBinder jsBinder) {
        this.mJsBridgeRouter = jsBridgeRouter;
        this.mJsBinder = jsBinder;
    }

    @Override
    public boolean connect(WebView webView) {
        // isConnected is set before the bind script runs, so it stays true even when callJs
        // returns false because bind produced empty code.
        isConnected = true;
        this.mWebView = webView;
        return callJs(mJsBinder.bind(webView.getContext()));
    }

    @Override
    public boolean disconnect() {
        // If there is no WebView or the unbind code is empty, callJs returns false, so the
        // connected state and WebView are left as they were.
        boolean disconnectSuccess = callJs(mJsBinder.unbind());
        if (disconnectSuccess) {
            isConnected = false;
            mWebView = null;
        }
        return disconnectSuccess;
    }

    @Override
    public boolean dispatchRequest(String requestJson) {
        // Requests are refused with false while not connected, and the router is not called;
        // replies from the router are sent back to the page through callJs.
        return isConnected() && mJsBridgeRouter.dispatchRequest(requestJson, new Callback() {
            @Override
            public boolean postResponse(ToJsCode callback) {
                return MyJsBridgeApiImpl.this.callJs(callback);
            }
        });
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    public IJsRequestRouter getJsBridgeRouter() {
        return mJsBridgeRouter;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public boolean callJs(String jsCode) {
        // An empty script and a missing WebView are handled alike: the same message is logged and
        // the method returns false, so nothing is run.
        if (mWebView == null || TextUtils.isEmpty(jsCode)) {
            Log.e("JSBridge", "WebView null when call " + jsCode);
            return false;
        }
        String script = "javascript:" + jsCode;
        mWebView.evaluateJavascript(script, null);
        return true;
    }

    @Override
    public boolean callJs(ToJsCode toJsCode) {
        String jsCode = toJsCode.toJsCode();
        if (mWebView == null || TextUtils.isEmpty(jsCode)) {
            Log.e("JSBridge", "WebView null when call " + jsCode);
            return false;
        }
        String script = "javascript:" + jsCode;
        mWebView.evaluateJavascript(script, null);
        return true;
    }

    public void setJsLoader(JSBinder jsBinder) {
        this.mJsBinder = jsBinder;
    }

}
