package com.sytenix.janussdk;

import com.sytenix.janussdk.plugin.IJanusPluginCallbacks;
import com.sytenix.janussdk.utils.LogUtils;

import org.json.JSONObject;

/**
 * One plugin attached on the Janus gateway (here the SIP plugin): sends its requests through the
 * server's session, and takes the offer/answer steps of the call's media. Media needs a WebRTC
 * engine, which this build does not carry: createOffer reports that as an error, and a remote
 * answer is only kept.
 */
public class JanusPluginHandle {

    public final JanusServer server;
    public final IJanusPluginCallbacks callbacks;
    public final long id;
    public JSONObject remoteJsep;

    public JanusPluginHandle(JanusServer server, IJanusPluginCallbacks callbacks, long id) {
        this.server = server;
        this.callbacks = callbacks;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /** Sends {"janus":"message","body":..,"jsep"?:..} for this handle. */
    public void sendMessage(PluginHandleSendMessageCallbacks cb) {
        JSONObject msg = cb.getMessage();
        JSONObject body = msg.optJSONObject("message");
        server.sendMessage(this, body == null ? msg : body, msg.optJSONObject("jsep"), cb);
    }

    public void createOffer(IPluginHandleWebRTCCallbacks cb) {
        cb.onCallbackError("janus_webrtc", "no WebRTC media engine in this build");
    }

    public void handleRemoteJsep(IPluginHandleWebRTCCallbacks cb) {
        remoteJsep = cb.getJsep();
        cb.onSuccess(remoteJsep);
    }

    /** Sends each digit as SIP INFO through the plugin. */
    public void insertDtmf(String digits, int duration, int gap) {
        if (digits == null) {
            return;
        }
        for (char c : digits.toCharArray()) {
            try {
                JSONObject body = new JSONObject();
                body.put("request", "dtmf_info");
                body.put("digit", String.valueOf(c));
                body.put("duration", duration);
                server.sendMessage(this, body, null, null);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /** Media statistics; none without a media engine. */
    public void getSdkStat() {
        LogUtils.i("janus handle " + id + ": no media statistics");
    }

    public void hangUp() {
        try {
            JSONObject body = new JSONObject();
            body.put("request", "hangup");
            server.sendMessage(this, body, null, null);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void detach() {
        server.detach(this);
    }
}
