package com.sytenix.janussdk;

import com.sytenix.janussdk.transaction.IJanusCallbacks;

import org.json.JSONObject;

/** One offer/answer step of a plugin handle: the JSEP to apply, the media wanted, trickle ICE, and the result. */
public interface IPluginHandleWebRTCCallbacks extends IJanusCallbacks {
    JSONObject getJsep();

    JanusMediaConstraints getMedia();

    Boolean getTrickle();

    void onSuccess(JSONObject obj);
}
