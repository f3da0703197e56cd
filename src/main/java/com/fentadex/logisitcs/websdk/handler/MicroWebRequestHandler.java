/*
 * Lets the page tell native code that its micro web page is ready. setMicroWebPageReady forwards
 * that signal to the ResourceLoadCallback given at construction and always answers SUCCESS.
 */
package com.fentadex.logisitcs.websdk.handler;

import com.solnorix.utils.HubbleLogUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

@JsRequestHandler(group = "app")
public class MicroWebRequestHandler extends AbstractRequestHandler {
    public static final String TAG = "MicroWebRequestHandler";

    /**
     * May be null, in which case the handler only logs the call.
     */
    public ResourceLoadCallback mCallback;

    public MicroWebRequestHandler(ResourceLoadCallback callback) {
        mCallback = callback;
    }

    public static MicroWebRequestHandler create(ResourceLoadCallback callback) {
        return new MicroWebRequestHandler(callback);
    }

    @JsRequestMethod(methodName = "setMicroWebPageReady")
    public JsResponse setMicroWebPageReady(JsRequest request) {
        HubbleLogUtil.log(TAG + " [bridge] app.setMicroWebPageReady");
        Ymmlog.i(TAG, "[bridge] app.setMicroWebPageReady");
        // The flag is only logged. onResourceLoaded fires whether it is true or false, and a
        // missing flag reads as false.
        boolean isReady = request.getParams().optBoolean("isMicroWebPageReady");
        HubbleLogUtil.log(TAG + " [bridge] app.setMicroWebPageReady setMicroWebPageReady:" + isReady);
        if (mCallback != null) {
            mCallback.onResourceLoaded();
            HubbleLogUtil.log(TAG + " [bridge] app.setMicroWebPageReady mCallback != null");
        } else {
            HubbleLogUtil.log(TAG + " [bridge] app.setMicroWebPageReady mCallback == null");
        }

        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
    }

    /**
     * Implemented by the hosting side to react once the page reports it is ready.
     */
    public interface ResourceLoadCallback {
        void onResourceLoaded();
    }
}
