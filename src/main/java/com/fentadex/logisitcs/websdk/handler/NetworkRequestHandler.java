/*
 * Exposes two JS bridge calls in the "network" group; both log first. "request" is handed,
 * unchanged and with its result callback, to the NetworkDelegate given at construction, so only
 * the delegate answers the page. "showHomeDialog" posts an AppLaunchDialogEvent on the default
 * EventBus and never calls its result callback.
 */
package com.fentadex.logisitcs.websdk.handler;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.AppLaunchDialogEvent;
import com.fentadex.logisitcs.websdk.YmmDemands;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.impl.JsRequest;

import org.greenrobot.eventbus.EventBus;

@JsRequestHandler(description = "网络请求", group = "network")
public class NetworkRequestHandler extends AbstractRequestHandler implements YmmDemands.NetworkDemands {
    public static final String TAG = "NetworkRequestHandler";
    /**
     * Supplied once through the constructor and used for every "request" call; a null delegate
     * would fail on the first call.
     */
    public NetworkDelegate networkDelegate;

    public NetworkRequestHandler(NetworkDelegate networkDelegate) {
        this.networkDelegate = networkDelegate;
    }

    @Override
    @JsAsyncRequestMethod(methodName = "request")
    public void request(JsRequest jsRequest, IJsRequestRouter.ResultCallback resultCallback) {
        HubbleLogUtil.log("NetworkRequestHandler [bridge] network.request");
        Ymmlog.i(TAG, "[bridge] network.request");
        // The handler keeps no state of its own here, so whether and when the page gets a result
        // depends entirely on the delegate calling resultCallback.
        networkDelegate.request(jsRequest, resultCallback);
    }

    @JsAsyncRequestMethod(methodName = "showHomeDialog")
    public void showHomeDialog(JsRequest jsRequest, IJsRequestRouter.ResultCallback resultCallback) {
        HubbleLogUtil.log("NetworkRequestHandler [bridge] network.showHomeDialog");
        Ymmlog.i(TAG, "[bridge] network.showHomeDialog");
        // Subscribers to AppLaunchDialogEvent react to this post; the page receives no response
        // from this call.
        EventBus.getDefault().post(new AppLaunchDialogEvent());
    }

    public interface NetworkDelegate {
        void request(JsRequest jsRequest, IJsRequestRouter.ResultCallback resultCallback);
    }
}
