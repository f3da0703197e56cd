package com.fentadex.logisitcs.websdk;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings every web screen applies to its WebView, and the user agent mark that tells a page which
 * bridge version it runs in (" jsb_version/1" or " jsb_version/2").
 */
public class WebViewConfig {

    public static final String UA_JSB_VERSION = " jsb_version/";

    public static boolean debug;

    /** Turns remote debugging of web views (chrome://inspect) on or off. */
    public static void setDebug(boolean debug) {
        WebViewConfig.debug = debug;
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView, boolean isV2) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setUserAgentCompact(webView, isV2 ? "2" : "1");
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /** Puts the bridge version mark in the user agent, replacing an earlier one; unchanged when already there. */
    public static void setUserAgentCompact(WebView webView, String jsbVersion) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        if (ua == null) {
            ua = "";
        }
        String mark = UA_JSB_VERSION + jsbVersion;
        if (ua.endsWith(mark)) {
            return;
        }
        int at = ua.indexOf(UA_JSB_VERSION);
        if (at >= 0) {
            ua = ua.substring(0, at);
        }
        settings.setUserAgentString(ua + mark);
    }
}
