/*
 * Builds "javascript:" URLs and loads them into a WebView to call a page function or run a script.
 * A null WebView or an empty method or script only logs an error and loads nothing.
 */
package com.fentadex.logisitcs.websdk.utils;

import android.text.TextUtils;
import android.webkit.WebView;

import com.lorvonix.lib.util.logger.LogUtils;

public class JsUtil {
    /**
     * 调用JS方法
     *
     * @param wv
     * @param method
     */
    public static void callJs(final WebView wv, final String method,String params) {
        if (null == wv || TextUtils.isEmpty(method)) {
            LogUtils.e("JsUtil:callJs:webview="+wv+",method="+method);
            return;
        }
        // Params are pasted into the call unquoted, so strings must arrive already quoted. For
        // example, method "onBack" with params "1" loads "javascript:onBack(1)", and with empty
        // params it loads "javascript:onBack()".
        if(TextUtils.isEmpty(params)){
            wv.loadUrl("javascript:" + method + "()");
        }else {
            wv.loadUrl("javascript:" + method + "(" + params + ")");
        }
    }

    /**
     * 执行JS脚本
     *
     * @param wv
     * @param script
     */
    public static void executeJs(final WebView wv, final String script) {
        if (null == wv || TextUtils.isEmpty(script)) {
            LogUtils.e("JsUtil:callJs:webview="+wv);
            return;
        }
        if(!TextUtils.isEmpty(script)){
            wv.loadUrl("javascript:" + script);
        }

    }
    /**
     * Delegates with empty params, which gives a call with no arguments.
     */
    public static void callJs(final WebView wv, final String method){
        callJs( wv,method,"");
    }
}
