package com.sytenix.janussdk;

import com.sytenix.janussdk.utils.LogUtils;

import org.json.JSONObject;

/**
 * A message to send through a plugin handle: {"message": body, "jsep"?: ...}. The gateway's
 * synchronous answer or acknowledgement is only logged; plugin events arrive through the
 * plugin callbacks' onMessage.
 */
public class PluginHandleSendMessageCallbacks {
    private final JSONObject message;

    public PluginHandleSendMessageCallbacks(JSONObject message) {
        this.message = message;
    }

    public JSONObject getMessage() {
        return message;
    }

    public void onSuccessSynchronous(JSONObject obj) {
        LogUtils.d("janus sync answer", obj);
    }

    public void onSuccesAsynchronous() {
        LogUtils.d("janus ack");
    }

    public void onCallbackError(String tag, String errorMessage) {
        LogUtils.e(tag, errorMessage);
    }
}
