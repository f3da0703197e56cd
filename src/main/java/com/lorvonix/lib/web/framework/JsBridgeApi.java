package com.lorvonix.lib.web.framework;

import android.webkit.WebView;

import com.lorvonix.lib.web.framework.contract.ToJsCode;

/** One bridge between a WebView and the native handlers. */
public interface JsBridgeApi {
    boolean connect(WebView webView);

    boolean disconnect();

    boolean dispatchRequest(String request);

    boolean isConnected();

    boolean callJs(ToJsCode code);
}
