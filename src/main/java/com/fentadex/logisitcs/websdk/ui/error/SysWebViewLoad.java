/*
 * Decides whether a WebView load error belongs to the page itself and, if so, passes it to the
 * onError hook. It also tracks whether the current page has finished loading. The base onError
 * does nothing, so subclasses supply the reaction.
 */
package com.fentadex.logisitcs.websdk.ui.error;

import android.webkit.WebView;

import com.solnorix.utils.LogUtil;

public class SysWebViewLoad {

    public static final String TAG = "Web.Load.Sys";

    /**
     * onLoadStart resets this to false and onLoadFinished sets it to true, so callers must forward
     * both events for it to be accurate.
     */
    public boolean mPageLoadFinished = false;

    private void showErrorPageIfNeeded(WebView webView, boolean mainFrame, String failingUrl, int code) {
        // 如果是打在页面上的load error则显示错误页面
        if (!isError(webView, mainFrame, failingUrl, code)) {
            return;
        }

        onError(webView);
    }



    /**
     * All four tests must hold. Main frame, a null failingUrl and code -12 gives true. A null
     * failingUrl with code -2 gives false. A subframe or code -1 is always false. A non-null
     * failingUrl must equal the view's current or original URL.
     */
    public boolean isError(WebView view, boolean isForMainFrame, String failingUrl, int errorCode) {
        return isForMainFrame
                && (failingUrl == null || failingUrl.equals(view.getUrl()) || failingUrl.equals(view.getOriginalUrl()))
                && (failingUrl != null || errorCode == -12)
                && errorCode != -1;
    }

    public void onError(WebView webView) {

    }

    public boolean isPageLoadFinish() {
        return mPageLoadFinished;
    }

    public void onLoadFinished(WebView webView, String url) {
        mPageLoadFinished = true;
    }

    public void onLoadStart(WebView webView, String url) {
        mPageLoadFinished = false;
    }

    /**
     * Final, so every subclass logs and filters errors the same way and only onError varies.
     */
    public final void onReceivedError(WebView webView,
                                 boolean isForMainFrame, int errorCode,
                                 String description,
                                 String failingUrl) {
        LogUtil.d(TAG, "onReceivedError webView.getUrl -> " + webView.getUrl());
        LogUtil.d(TAG, "onReceivedError failingUrl -> " + failingUrl);
        LogUtil.d(TAG, "onReceivedError isForMainFrame -> " + isForMainFrame);
        LogUtil.d(TAG, "onReceivedError errorCode -> " + errorCode);
        showErrorPageIfNeeded(webView, isForMainFrame, failingUrl, errorCode);
    }
}
