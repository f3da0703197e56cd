/*
 * Handles "rn" bridge calls that open new screens from a Context taken from ContextUtil when the
 * handler is created. openH5 starts WebActivity for a URL and title, and openRN sends an implicit
 * intent carrying path and data strings. Both add FLAG_ACTIVITY_NEW_TASK so startActivity can run
 * when that context is not an Activity. Both also turn any exception into an error response for
 * the callback id instead of letting it escape.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.content.Context;
import android.content.Intent;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.WebUI;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.json.JSONObject;

@JsRequestHandler(description = "rn跳转相关", group = "rn")
public class RnNavRequestHandler extends AbstractRequestHandler {
    /**
     * Captured once per instance at construction; both methods start activities through it.
     */
    public Context context = ContextUtil.get();
    public static final String TAG = "RnNavRequestHandler";

    /**
     * Returns a new handler on each call, not a shared instance, so each one captures the context
     * current at that moment.
     */
    public static RnNavRequestHandler getInstance() {
        return new RnNavRequestHandler();
    }

    @JsRequestMethod(methodName = "openH5")
    public JsResponse openH5(JsRequest request) {
        HubbleLogUtil.log("RnNavRequestHandler [bridge] rn.openH5");
        Ymmlog.i(TAG,"[bridge] rn.openH5");
        JSONObject jsonObject = request.getParams();
        JsResponse response = null;
        try {
            // getString throws when "url" is missing, which lands in the catch below and returns
            // an exception-based response. A missing title falls back to an empty string.
            String url = jsonObject.getString("url");
            String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
            Intent intent = WebActivity.intent(context, url, title, WebUI.isDebug());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            response = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            HubbleLogUtil.log("RnNavRequestHandler [bridge] rn.openH5 Exception:" + e.getMessage());
            Ymmlog.i(TAG,"[bridge] rn.openH5 Exception:" + e.getMessage());
            response = JsResponse.getFromException(request.getCallbackId(), e);
        }
        return response;
    }

    @JsRequestMethod(methodName = "openRN")
    public JsResponse openRN(JsRequest request) {
        HubbleLogUtil.log("RnNavRequestHandler [bridge] rn.openRN");
        Ymmlog.i(TAG,"[bridge] rn.openRN");
        JsResponse response = null;
        JSONObject jsonObject = request.getParams();
        try {
            // Both fields default to an empty string, so a request with neither still launches the
            // intent. Failure then comes only from startActivity, for example when no activity
            // handles the action.
            String data = jsonObject.has("data") ? jsonObject.getString("data") : "";
            String path = jsonObject.has("path") ? jsonObject.getString("path") : "";
            Intent intent = new Intent("com.lorvonix.app_crm.rn");
            intent.putExtra("path", path);
            intent.putExtra("data", data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            response = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            HubbleLogUtil.log("RnNavRequestHandler [bridge] rn.openRN Exception:" + e.getMessage());
            Ymmlog.i(TAG,"[bridge] rn.openRN Exception:" + e.getMessage());
            response = JsResponse.getFromException(request.getCallbackId(), e);
        }
        return response;
    }

}
