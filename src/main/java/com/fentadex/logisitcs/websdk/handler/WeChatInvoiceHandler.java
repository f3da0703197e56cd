/*
 * Bridges a web page's "invoice.chooseWechatInvoiceTicket" call to the WeChat SDK card-package
 * picker, limited to invoices, and later turns WeChat's answer into a JavaScript response.
 * chooseWechatInvoiceTicket checks that WeChat is installed, builds the request from the page's
 * signing parameters and sends it, storing the request and callback in fields. sendBridgeResp
 * reads those same fields when the WeChat result arrives, so it must run after a choose call. A
 * second choose call before the result replaces the pending request. Every reply, including
 * failures, is sent with ResultCode.SUCCESS, and success or failure is carried in the "errCode"
 * data field.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.api.WechatEvent;
import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JsRequestHandler(group = "invoice")
public class WeChatInvoiceHandler extends AbstractRequestHandler {
    public final static String TAG = "WeChatInvoiceHandler";


    public ArrayList<String> m_param_to_sign;
    public String mWxAppID;
    public Context mAppContext;
    /**
     * mRequest and mCallback hold the one pending call, and each new chooseWechatInvoiceTicket
     * call overwrites them.
     */
    public IJsRequestRouter.ResultCallback mCallback;
    public JsRequest mRequest;

    public WeChatInvoiceHandler(Context context, String wxAppId) {
        this.mAppContext = context;
        m_param_to_sign = new ArrayList<>();
        mWxAppID = wxAppId;
    }

    @JsAsyncRequestMethod(methodName = "chooseWechatInvoiceTicket")
    public void chooseWechatInvoiceTicket(JsRequest request, IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log("WeChatInvoiceHandler [bridge] invoice.chooseWechatInvoiceTicket");
        Ymmlog.i(TAG, "[bridge] invoice.chooseWechatInvoiceTicket");
        mRequest = request;
        mCallback = callback;
        JSONObject params = request.getParams();
        // A new API object is created on every call, and it is registered with the app id only
        // after the install check passes.
        IWXAPI api = WXAPIFactory.createWXAPI(mAppContext, mWxAppID, true);
        if (!api.isWXAppInstalled()) {
            sendErrorResp(request, callback, ContextUtil.get().getString(R.string.msg_not_install_wechat));
            HubbleLogUtil.log("WeChatInvoiceHandler [bridge] invoice.chooseWechatInvoiceTicket !api.isWXAppInstalled()");
            return;
        }
        api.registerApp(mWxAppID);

        ChooseCardFromWXCardPackage.Req req = new ChooseCardFromWXCardPackage.Req();
        req.appId = mWxAppID;
        req.cardType = "INVOICE";
        // Missing keys become empty strings through optString, and signType defaults to "SHA1"
        // when absent; checkArgs below decides whether these values are acceptable before anything
        // is sent.
        req.nonceStr = params.optString("nonceStr");
        req.timeStamp = params.optString("timestamp");
        req.cardSign = params.optString("cardSign");
        req.signType = params.optString("signType", "SHA1");
        // "1" lets the user pick several invoices at once.
        req.canMultiSelect = "1";
        if (req.checkArgs()) {
            api.sendReq(req);
            HubbleLogUtil.log("WeChatInvoiceHandler [bridge] invoice.chooseWechatInvoiceTicket sendReq");
        } else {
            sendErrorResp(request, callback, ContextUtil.get().getString(R.string.msg_param_error));
            HubbleLogUtil.log("WeChatInvoiceHandler [bridge] invoice.chooseWechatInvoiceTicket !req.checkArgs()");
        }
    }

    public void sendBridgeResp(WechatEvent wechatEvent) {
        // The cast assumes the event wraps a card-package response; any other response type would
        // throw ClassCastException here.
        ChooseCardFromWXCardPackage.Resp resp = (ChooseCardFromWXCardPackage.Resp) wechatEvent.getWechatResp();
        // There are three outcomes: errCode 0 with a non-empty card list is a selection, errCode 0
        // with an empty list is treated as a cancel, and any non-zero errCode becomes the generic
        // "no handle" error.
        if (resp.errCode == 0 && !TextUtils.isEmpty(resp.cardItemList)) {
            JsResponse bridgeResp = JsResponse.getFromResultCode(mRequest.getCallbackId(), ResultCode.SUCCESS);
            try {
                // The card list string is parsed only to confirm it is a JSON array; it is then
                // re-serialized and sent as a string under "data", not as a nested array.
                JSONArray array = new JSONArray(resp.cardItemList);
                bridgeResp.appendData("data", array.toString());
                bridgeResp.appendData("errStr", "");
                bridgeResp.appendData("errCode", 0);
                bridgeResp.appendData("platform", "android");
                mCallback.call(bridgeResp);
            } catch (JSONException e) {
                // A card list that is not a valid JSON array ends here and is reported as a
                // serialization error.
                sendErrorResp(mRequest, mCallback, ContextUtil.get().getString(R.string.msg_serialize_error));
            }
        } else if (resp.errCode == 0 && TextUtils.isEmpty(resp.cardItemList)) {
            sendCancelResp(mRequest, mCallback);
        } else {
            sendErrorResp(mRequest, mCallback, ContextUtil.get().getString(R.string.msg_no_handle));
        }
    }

    /**
     * The failure payload is errCode 1 plus a localized message, with no "data" key.
     */
    private void sendErrorResp(JsRequest request, IJsRequestRouter.ResultCallback callback, String errorMsg) {
        JsResponse bridgeResp = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        bridgeResp.appendData("errStr", errorMsg);
        bridgeResp.appendData("errCode", 1);
        bridgeResp.appendData("platform", "android");
        callback.call(bridgeResp);
    }

    /**
     * A cancel uses the same errCode 1 as errors, so the page can tell them apart only by errStr;
     * unlike an error, it also sends an empty "data".
     */
    private void sendCancelResp(JsRequest request, IJsRequestRouter.ResultCallback callback) {
        JsResponse bridgeResp = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        bridgeResp.appendData("data", "");
        bridgeResp.appendData("errStr", ContextUtil.get().getString(R.string.msg_cancel_select));
        bridgeResp.appendData("errCode", 1);
        bridgeResp.appendData("platform", "android");
        callback.call(bridgeResp);
    }


}
