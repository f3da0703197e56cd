/*
 * A web view that loads the micro-web base page ahead of time and records when it is usable.
 * preLoad configures the view and installs a bridge whose handlers include one that fires
 * onLoadCallback. It then loads the static host address. The callback sets mIsWebViewReady, which
 * the pool checks before handing the view out or replacing it.
 */
package com.fentadex.logisitcs.websdk.micro;

import android.content.Context;
import android.util.Log;

import com.fentadex.logisitcs.websdk.WebViewConfig;
import com.fentadex.logisitcs.websdk.handler.ClientInfoRequestHandler;
import com.fentadex.logisitcs.websdk.handler.MapAppRequestHandler;
import com.fentadex.logisitcs.websdk.handler.MicroWebRequestHandler;
import com.fentadex.logisitcs.websdk.handler.UserProfileSupplier;
import com.fentadex.logisitcs.websdk.impl.MyWebView;
import com.fentadex.logisitcs.websdk.v2.JsBridge;
import com.lorvonix.lib.commonbusiness.web.jshandlers.UserRequestHandler;
import com.lorvonix.lib.web.framework.RequestHandlerManager;
import com.lorvonix.lib.web.framework.impl.handlers.FrameworkRequestHandler;

public class PreLoadWebView extends MyWebView {

    public boolean mIsWebViewReady;
    /**
     * The only place that marks the view ready. Until this fires, fetch returns null and a later
     * prepare throws this view away.
     */
    public MicroWebRequestHandler.ResourceLoadCallback onLoadCallback = new MicroWebRequestHandler.ResourceLoadCallback() {
        @Override
        public void onResourceLoaded() {
            Log.e("PreLoadWebView", "onResourceLoaded: " + Thread.currentThread().getName()
                    + " url " + MicroWebConfig.getStaticHost());
            mIsWebViewReady = true;
        }
    };

    public PreLoadWebView(Context context) {
        super(context);

    }

    private RequestHandlerManager createPreLoadHandler() {
        // Handlers are added to the manager this view already owns. That same instance is returned
        // and wrapped by the bridge.
        RequestHandlerManager manager = getRequestHandlerManager();
        manager.addRequestHandler(new FrameworkRequestHandler());
        manager.addRequestHandler(MicroWebRequestHandler.create(onLoadCallback));
        manager.addRequestHandler(new ClientInfoRequestHandler());
        manager.addRequestHandler(new MapAppRequestHandler());
        manager.addRequestHandler(UserRequestHandler.create(UserProfileSupplier.getInstance()));
        return manager;
    }

    public boolean isWebViewReady() {
        return mIsWebViewReady;
    }

    public void preLoad() {
        // Setup is skipped once the page has reported loaded. Before that, every call configures
        // the view and loads the page again.
        if (mIsWebViewReady) {
            return;
        }
        WebViewConfig.initWebView(this, true);
        setJsBridge(JsBridge.getBridge(createPreLoadHandler()));
        loadUrl(MicroWebConfig.getStaticHost());
    }

}
