/*
 * Serves the "system" bridge group. verify acknowledges a call and logs its params, and
 * isInterfaceSupported tells the page whether a "group.method" name resolves to a registered
 * handler. The lookup goes through the RequestHandlerManager given at construction, using a
 * temporary JsRequest built from the name. Success paths log through LogHelper with Builder(1),
 * and the parse failure logs with Builder(0) plus the error message.
 */
package com.fentadex.logisitcs.websdk.handler;

import com.solnorix.utils.HubbleLogUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.RequestHandlerManager;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;
import com.lorvonix.lib.web.framework.utils.LogHelper;

@JsRequestHandler(group = "system")
public class FrameworkRequestHandler extends AbstractRequestHandler {
    public static final String TAG = "FrameworkRequestHandler";
    public RequestHandlerManager mRequestHandlerManager;

    public FrameworkRequestHandler(RequestHandlerManager requestHandlerManager) {
        this.mRequestHandlerManager = requestHandlerManager;
    }


    @JsRequestMethod(methodName = "verify")
    public JsResponse verify(JsRequest request) {
        HubbleLogUtil.log(TAG + " [bridge] system.verify");
        Ymmlog.i(TAG, "[bridge] system.verify");
        JsResponse jsResponse = JsResponse.getFromResultCode(
                request.getCallbackId(), ResultCode.SUCCESS);
        LogHelper.logInfo(new LogHelper.Builder(1).setMethod("verify")
                .setParams(request.getParams().toString()).setScenario("h5_call_native"));
        return jsResponse;
    }

    @JsAsyncRequestMethod(methodName = "isInterfaceSupported", description = "是否支持对应接口")
    public void isInterfaceSupported(final JsRequest request,
                                     final IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log(TAG + " [bridge] system.isInterfaceSupported");
        Ymmlog.i(TAG, "[bridge] system.isInterfaceSupported");

        JsRequest tempJsRequest = new JsRequest();
        try {
            // For "ui.presentWebView", splitting on a literal dot gives group "ui" and method
            // "presentWebView". A missing "method" key makes getString throw, and a name without a
            // dot makes params[1] throw, so both are caught below. Segments after the second, as
            // in "a.b.c", are ignored.
            String[] params = request.getParams().getString("method").split("\\.");
            tempJsRequest.setGroup(params[0]);
            tempJsRequest.setMethod(params[1]);
        } catch (Exception e) {
            e.printStackTrace();
            HubbleLogUtil.log(TAG + " [bridge] system.isInterfaceSupported Exception:" + e.getMessage());
            Ymmlog.i(TAG, "[bridge] system.isInterfaceSupported Exception:" + e.getMessage());
            LogHelper.logInfo(new LogHelper.Builder(0).setMethod("isInterfaceSupported")
                    .setParams(request.getParams().toString()).setScenario("h5_call_native").setErrorMsg(e.getMessage()));
            // A parse failure answers with an exception response instead of "supported": false,
            // and the return skips the handler lookup.
            callback.call(JsResponse.getFromException(request.getCallbackId(), e));
            return;
        }

        // Only group and method are set on the temporary request. "supported" is true exactly when
        // the manager returns a non-null handler for them.
        IJsRequestHandler tempJsRequestHandler = mRequestHandlerManager.queryRequestHandler(tempJsRequest);
        JsResponse jsResponse = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        jsResponse.appendData("supported", tempJsRequestHandler != null);
        LogHelper.logInfo(new LogHelper.Builder(1).setMethod("isInterfaceSupported")
                .setParams(request.getParams().toString()).setScenario("h5_call_native"));
        callback.call(jsResponse);
    }

}
