/*
 * Bridges the web call plugin.startPlugin: it logs the call, reads "id" and "routerUrl" from the
 * params and passes them with the callback to an abstract overload. Subclasses decide how the
 * plugin is started and when the callback is answered.
 */
package com.fentadex.logisitcs.websdk.handler;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.YmmDemands;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.impl.JsRequest;

@JsRequestHandler(description = "插件", group = "plugin")
public abstract class StartPluginHandler extends AbstractRequestHandler implements YmmDemands.PluginDemand {
    public static final String TAG = "StartPluginHandler";

    /**
     * Nothing here answers jsCallback; any response has to come from the subclass's
     * implementation.
     */
    @Override
    @JsAsyncRequestMethod(methodName = "startPlugin")
    public void startPlugin(final JsRequest jsRequest, final IJsRequestRouter.ResultCallback jsCallback) {
        HubbleLogUtil.log("StartPluginHandler [bridge] plugin.startPlugin");
        Ymmlog.i(TAG,"[bridge] plugin.startPlugin");
        YmmLogger.webCallNativeLog()
                .method("startPlugin")
                .enqueue();
        String id = jsRequest.getParams().optString("id");
        String routerUrl = jsRequest.getParams().optString("routerUrl");
        startPlugin(id, routerUrl, jsCallback);
    }

    /**
     * Receives the raw id and routerUrl strings without any checking.
     */
    public abstract void startPlugin(String id, String routerUrl, IJsRequestRouter.ResultCallback jsCallback);
}
