/*
 * Builds the bridge used between a WebView and native request handlers, wiring a router over the
 * shared contract singleton and handlerManager to the shared binder singleton.
 */
package com.fentadex.logisitcs.websdk.v2;

import com.lorvonix.lib.commonbusiness.web.jsbridge.YmmJsBinder;
import com.lorvonix.lib.commonbusiness.web.jsbridge.YmmJsContract;
import com.lorvonix.lib.web.framework.JsBridgeApi;
import com.lorvonix.lib.web.framework.RequestHandlerManager;
import com.lorvonix.lib.web.framework.impl.JsBridgeRouterImpl;

public class JsBridge {
    public static JsBridgeApi getBridge(RequestHandlerManager handlerManager) {
        return new MyJsBridgeApiImpl(
                new JsBridgeRouterImpl(YmmJsContract.getInstance(), handlerManager),
                YmmJsBinder.getInstance());
    }
}
