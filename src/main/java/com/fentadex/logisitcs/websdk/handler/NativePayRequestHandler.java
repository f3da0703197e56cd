/*
 * Bridges the page's pay.startPay call to a subclass. The annotated startPay logs the call and
 * records the Checks.checkArg outcome for the serialized params. It then hands the params as a
 * JSON string, the callback id and the callback to the abstract startPay, which must deliver the
 * result itself.
 */
package com.fentadex.logisitcs.websdk.handler;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.YmmDemands;
import com.fentadex.logisitcs.websdk.utils.Checks;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.impl.JsRequest;

@JsRequestHandler(description = "本地支付", group = "pay")
public abstract class NativePayRequestHandler extends AbstractRequestHandler implements YmmDemands.PayDemand {
    public static final String TAG = "NativePayRequestHandler";

    @JsAsyncRequestMethod(methodName = "startPay")
    @Override
    public void startPay(final JsRequest request, final IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log(TAG + " [bridge] pay.startPay");
        Ymmlog.i(TAG, "[bridge] pay.startPay");
        // The check's message and result are queued for logging before payment starts. The request
        // is forwarded whatever the check returns.
        YmmLogger.webCallNativeLog()
                .method("startPay")
                .errorMsg(Checks.checkArg(request.getParams().toString()).message)
                .result(Checks.checkArg(request.getParams().toString()).result)
                .enqueue();
        startPay(request.getParams().toString(), request.getCallbackId(), callback);
    }

    /**
     * 此方法由子类具体业务实现支付逻辑
     *
     * @param param      相关参数
     * @param callbackId 回调id
     * @param callback   回调对象
     */
    public abstract void startPay(String param, String callbackId, IJsRequestRouter.ResultCallback callback);
}
