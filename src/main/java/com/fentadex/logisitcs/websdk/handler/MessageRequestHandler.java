/*
 * Relays a message from a web page to native receivers inside the app. send reads an integer type
 * and a JSON body from the request and, when both are usable, puts them into a local broadcast
 * using the action and extra keys declared here. Only receivers registered with
 * LocalBroadcastManager for ACTION_SEND_H5_MESSAGE see it.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnorix.utils.HubbleLogUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.json.JSONObject;

@JsRequestHandler(group = "message")
public class MessageRequestHandler extends AbstractRequestHandler {
    public static final String TAG = "MessageRequestHandler";

    /**
     * Receivers read the body back as a JSON string under DATA_MESSAGE_BODY and the type as an int
     * under DATA_MESSAGE_TYPE.
     */
    public static final String ACTION_SEND_H5_MESSAGE = "com.lorvonix.action.send_g5_message";
    public static final String DATA_MESSAGE_BODY = "data_message_body";
    public static final String DATA_MESSAGE_TYPE = "data_message_type";


    @JsRequestMethod( methodName = "send")
    public JsResponse send(JsRequest request) {
        HubbleLogUtil.log(TAG + " [bridge] message.send");
        Ymmlog.i(TAG, "[bridge] message.send");
        // optInt gives 0 when type is missing, and 0 passes the check below. Only a negative type
        // or a missing body object is dropped.
        int type = request.getParams().optInt("type");
        final JSONObject body = request.getParams().optJSONObject("body");
        if (type < 0 || body == null) {
            HubbleLogUtil.log(TAG + " [bridge] message.send sendBroadcast type==0 or body==null");
        } else {
            Intent intent = new Intent(ACTION_SEND_H5_MESSAGE);
            intent.putExtra(DATA_MESSAGE_BODY, body.toString());
            intent.putExtra(DATA_MESSAGE_TYPE, type);
            LocalBroadcastManager.getInstance(ContextUtil.get()).sendBroadcast(intent);
            HubbleLogUtil.log(TAG + " [bridge] message.send sendBroadcast");
        }
        // SUCCESS is returned even when nothing was broadcast, so the page cannot tell a dropped
        // message from a sent one.
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
    }
}
