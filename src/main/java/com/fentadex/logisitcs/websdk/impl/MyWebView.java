/*
 * A WebView that, in every constructor, installs a YmmWebViewClient and creates its own
 * MyRequestHandlerManager. It exposes the manager for bridge wiring and forwards the JS bridge to
 * the client. The static block turns bridge debug logging on only in debug builds, once, when the
 * class loads.
 */
package com.fentadex.logisitcs.websdk.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.fentadex.logisitcs.websdk.ui.YmmWebViewClient;
import com.lorvonix.lib.commonbusiness.ymmbase.config.BuildConfigUtil;
import com.lorvonix.lib.web.framework.JsBridgeApi;
import com.lorvonix.lib.web.framework.RequestHandlerManager;
import com.lorvonix.lib.web.framework.utils.BridgeLog;

public class MyWebView extends WebView {
    public YmmWebViewClient mWebViewClient;
    public RequestHandlerManager mRequestHandlerManager;

    static {
        //设置js桥接的debug模式,在debug包中开启
        BridgeLog.setIsDebug(BuildConfigUtil.isDebug());
    }

    public void setJsBridge(JsBridgeApi jsBridge) {
        // This works after any constructor, because each constructor runs init before returning.
        mWebViewClient.setJsBridge(jsBridge);
    }

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mWebViewClient = new YmmWebViewClient();
        setWebViewClient(mWebViewClient);
        // Each view gets its own manager, which already holds the framework handler registered by
        // the manager's constructor.
        mRequestHandlerManager = new MyRequestHandlerManager();  //自定义的RequestHandlerManager
    }

    public RequestHandlerManager getRequestHandlerManager() {
        return mRequestHandlerManager;
    }
}
