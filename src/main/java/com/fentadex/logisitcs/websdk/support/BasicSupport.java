package com.fentadex.logisitcs.websdk.support;

import android.webkit.JavascriptInterface;

import com.fentadex.logisitcs.websdk.utils.JavaScriptBridge;

/**
 * "ymm_basic": sharing and the version query of the v1 bridge. How a share is done is left to the
 * bridge (doShare), which calls the page's callback with the outcome.
 */
public abstract class BasicSupport {

    public final JavaScriptBridge bridge;

    public BasicSupport(JavaScriptBridge bridge) {
        this.bridge = bridge;
    }

    /** shareDto: the share JSON; callback: the page function that gets {status, channel}. */
    @JavascriptInterface
    public void share(String shareDto, String callback) {
        doShare(shareDto, callback);
    }

    /** "object.method" → its version, "0" when the page can't call it. */
    @JavascriptInterface
    public String getInterfaceVersion(String method) {
        return bridge.getInterfaceVersion(method);
    }

    public abstract void doShare(String shareDto, String method);
}
