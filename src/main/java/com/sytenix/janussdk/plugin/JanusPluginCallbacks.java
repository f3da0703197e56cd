/*
 * Runs a SIP call over a Janus plugin handle as a chain of requests and replies. Once the handle
 * attaches, success asks for configuration. The "configuration" reply stores the TURN and SIP
 * server details and sends a register request. The "registered" reply creates a trickle offer and
 * sends a call request whose URI and headers depend on which values the callbacks object supplies,
 * and an "answer" jsep is passed back to the handle. Call events and errors go to the
 * IPhoneMessageHandleCallbacks given at construction, and the progress and hangup flags persist
 * across messages.
 */
package com.sytenix.janussdk.plugin;

import android.content.Context;

import com.sytenix.janussdk.IPluginHandleWebRTCCallbacks;
import com.sytenix.janussdk.JanusMediaConstraints;
import com.sytenix.janussdk.JanusPluginHandle;
import com.sytenix.janussdk.JanusSupportedPluginPackages;
import com.sytenix.janussdk.PluginHandleSendMessageCallbacks;
import com.sytenix.janussdk.utils.DeviceUtil;
import com.sytenix.janussdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;

public class JanusPluginCallbacks implements IJanusPluginCallbacks {
    /**
     * Receives event and error notifications, and supplies the numbers, IDs and user fields that
     * are read each time a call request is built.
     */
    public final IPhoneMessageHandleCallbacks iPhoneMessageHandleCallbacks;
    /**
     * Set by success; onMessage, sendDTMFSignaling, getSdkStat and insertDtmf all dereference it,
     * so they need success to have run first.
     */
    public JanusPluginHandle handle;
    /**
     * Overwritten by every onMessage call with that message's jsep, null included.
     */
    public JSONObject jsep;
    public JSONArray signalRecord;
    public JSONArray pressKeyRecord;
    public JSONObject mediaData;
    public JSONObject callData;
    /**
     * The TURN and SIP fields stay null until the "configuration" event fills them.
     */
    public String turnserver;
    public String turnserver_account;
    public String turnserver_passwd;
    public String sip_server;
    public String sip_server_port;
    /**
     * Fixed for the object's life and sent in the register request.
     */
    public final String account_user_id;
    public final String account_user_password;
    public final String account_show_name;

    /**
     * Builds a one-element list holding the TURN server and credentials from the configuration
     * event, so it is only meaningful after that event.
     */
    public List<PeerConnection.IceServer> getIceServers() {
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        iceServers.add(PeerConnection.IceServer.builder(turnserver)
                .setUsername(turnserver_account)
                .setPassword(turnserver_passwd)
                .createIceServer());
        return iceServers;
    }

    @Override
    public void success(JanusPluginHandle handle) {
        this.handle = handle;
        JSONObject message = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.put("request", "configuration");
            message.put("message", body);
            handle.sendMessage(new PluginHandleSendMessageCallbacks(message));
        } catch (Exception e) {
            LogUtils.e(e);
            iPhoneMessageHandleCallbacks.onCallbackError("janus_plugin_callback_json", e.getMessage());
        }
    }

    @Override
    public void onLocalStream(MediaStream stream) {

    }

    /**
     * The context argument is not stored; only the callbacks object and the account credentials
     * are kept.
     */
    public JanusPluginCallbacks(IPhoneMessageHandleCallbacks iPhoneMessageHandleCallbacks, Context context,
                                String account_user_id, String account_user_password, String account_show_name) {
        this.iPhoneMessageHandleCallbacks = iPhoneMessageHandleCallbacks;
        this.account_user_id = account_user_id;
        this.account_user_password = account_user_password;
        this.account_show_name = account_show_name;
    }

    public final boolean isRingingEventArrived = false;
    /**
     * Set by the first "progress" or by any "ringing" event; afterwards "progress" is no longer
     * forwarded, so progress, progress, ringing reaches the listener as progress, ringing.
     */
    public boolean isProgressEventArrived = false;
    /**
     * Set by the "hangup" event and reported by isHangup.
     */
    public boolean isHangupEventArrived = false;

    public boolean isHangup() {
        return isHangupEventArrived;
    }

    @Override
    public void onRemoteStream(MediaStream stream) {
        // Expects at least one audio track; get(0) on an empty track list throws.
        MediaStreamTrack track = stream.audioTracks.get(0);
        track.setEnabled(true);
    }


    @Override
    public void onCleanup() {

    }

    @Override
    public void onCallbackError(String tag, String errorMessage) {
        // Passes the tag and message through unchanged.
        iPhoneMessageHandleCallbacks.onCallbackError(tag, errorMessage);
    }

    @Override
    public void onDataOpen(Object data) {
    }

    @Override
    public void onData(Object data) {
    }

    @Override
    public JanusSupportedPluginPackages getPlugin() {
        // Selects the Janus SIP plugin for the handle to attach to.
        return JanusSupportedPluginPackages.JANUS_SIP;
    }

    @Override
    public void onDetached() {
        LogUtils.e("onDetached");
    }

    @Override
    public void onMessage(JSONObject message, JSONObject jsep) {
        this.jsep = jsep;
        if (jsep != null) {
            try {
                // A jsep without "type" throws here and is reported below, but the rest of the
                // message is still processed.
                String type = jsep.getString("type");
                switch (type) {
                    case "offer":
                        break;
                    case "answer":
                        // An answer is applied as the remote description with no media constraints
                        // and trickle off; its outcome is only logged.
                        handle.handleRemoteJsep(new IPluginHandleWebRTCCallbacks() {
                            private final JSONObject myJsep = jsep;

                            @Override
                            public JSONObject getJsep() {
                                return this.myJsep;
                            }

                            @Override
                            public JanusMediaConstraints getMedia() {
                                return null;
                            }

                            @Override
                            public Boolean getTrickle() {
                                return false;
                            }

                            @Override
                            public void onSuccess(JSONObject obj) {
                                LogUtils.d(obj.toString());
                            }

                            @Override
                            public void onCallbackError(String tag, String errorMessage) {
                                LogUtils.e(errorMessage);
                            }
                        });
                        break;
                }
            } catch (JSONException e) {
                LogUtils.e(e);
                iPhoneMessageHandleCallbacks.onCallbackError("janus_plugin_callback_json", e.getMessage());
            }
        }

        try {
            // A message without "result" throws here and is reported as
            // janus_plugin_callback_json, after which the error check at the end still runs.
            JSONObject resultObject = message.getJSONObject("result");
            if (resultObject != null) {
                String event = resultObject.getString("event");
                // Becomes the request of the outgoing call body unless the incoming message has
                // its own top-level "request"; for {"request":"x","result":{...}} the body would
                // carry "x".
                String request = "call";
                if (message.has("request")) {
                    request = message.getString("request");
                }
                LogUtils.d(event);
                switch (event) {
                    case "progress":
                        // Later progress events are dropped once the flag is set.
                        if (isProgressEventArrived) {
                            break;
                        }
                        isProgressEventArrived = true;
                        iPhoneMessageHandleCallbacks.onEventMessage(event);
                        break;
                    case "accepted":
                    case "calling":
                        iPhoneMessageHandleCallbacks.onEventMessage(event);
                        break;
                    case "ringing":
                        // Always forwarded, and it sets the flag so a later "progress" is
                        // suppressed.
                        isProgressEventArrived = true;
                        iPhoneMessageHandleCallbacks.onEventMessage(event);
                        break;
                    case "registered":
                        String finalRequest = request;
                        // Creates an audio offer with trickle on; the call request is only sent
                        // from onSuccess, once the local SDP is ready.
                        handle.createOffer(new IPluginHandleWebRTCCallbacks() {
                            // Captures the jsep of the message that carried the "registered"
                            // event.
                            private final JSONObject myJsep = jsep;

                            @Override
                            public JSONObject getJsep() {
                                return this.myJsep;
                            }

                            @Override
                            public JanusMediaConstraints getMedia() {
                                // Turns off receiving video; other constraints keep their
                                // defaults.
                                JanusMediaConstraints media = new JanusMediaConstraints();
                                media.setRecvVideo(false);
                                return media;
                            }

                            @Override
                            public Boolean getTrickle() {
                                return true;
                            }

                            @Override
                            public void onSuccess(JSONObject obj) {
                                try {
                                    JSONObject body = new JSONObject();
                                    JSONObject message = new JSONObject();
                                    body.put("request", finalRequest);
                                    // With both a customer number and a trunk the call goes to the
                                    // trunk; otherwise it dials the destination number with one of
                                    // two optional header sets.
                                    if (iPhoneMessageHandleCallbacks.getCustomerNumber() != null && iPhoneMessageHandleCallbacks.getTelTrunk() != null) {
                                        // For trunk "T1", server "s" and port "5060" this gives
                                        // "sip:AAAT1@s:5060".
                                        body.put("uri", "sip:AAA" + iPhoneMessageHandleCallbacks.getTelTrunk() + "@" + sip_server + ":" + sip_server_port);
                                        JSONObject headersData = new JSONObject();
                                        headersData.put("P-Sytenix-Customer-Number", iPhoneMessageHandleCallbacks.getCustomerNumber());
                                        headersData.put("P-Sytenix-Request-Unique-Id", iPhoneMessageHandleCallbacks.getRequestUId());
                                        StringBuilder passHeader = new StringBuilder();
                                        // User fields must be appended first, because each adds
                                        // its name followed by a comma and the fixed list closes
                                        // the string. With user field "k" the result is
                                        // "P-Sytenix-k,P-Sytenix-Customer-Number,P-Sytenix-Request-Unique-Id".
                                        fillUserFiled(headersData, passHeader);
                                        headersData.put("P-Sytenix-Pass-Header", passHeader.append("P-Sytenix-Customer-Number,P-Sytenix-Request-Unique-Id").toString());
                                        body.put("headers", headersData);
                                        message.put("message", body);
                                        // enterprise_id is the first seven characters of the
                                        // account id; a shorter id makes substring throw, and that
                                        // is reported by the catch below.
                                        message.put("apisecret", PhoneMessageHandle.apiSecret);
                                        message.put("enterprise_id", PhoneMessageHandle.account_user_id.substring(0, 7));
                                        // obj is the local SDP from the offer, sent along with the
                                        // call request.
                                        message.put("jsep", obj);
                                        handle.sendMessage(new PluginHandleSendMessageCallbacks(message));
                                    } else {
                                        String prefix_tel = "0";
                                        // Uses "0" plus telX1 when it is non-empty, else "0" plus
                                        // telX; with telX1 "" and telX "123" the destination is
                                        // "0123".
                                        String destination = prefix_tel + ((iPhoneMessageHandleCallbacks.getTelX1()==null || iPhoneMessageHandleCallbacks.getTelX1().isEmpty()) ? iPhoneMessageHandleCallbacks.getTelX(): iPhoneMessageHandleCallbacks.getTelX1());
                                        body.put("uri", "sip:" + destination + "@" + sip_server + ":" + sip_server_port);
                                        // cno and telB together select the full header set, cno
                                        // alone the obClid set, and without cno no headers are
                                        // sent.
                                        if (iPhoneMessageHandleCallbacks.getCno() != null && iPhoneMessageHandleCallbacks.getTelB() != null) {
                                            JSONObject headersData = new JSONObject();
                                            StringBuilder passHeader = new StringBuilder();
                                            headersData.put("P-Sytenix-Bind-CNO", iPhoneMessageHandleCallbacks.getCno());
                                            headersData.put("P-Sytenix-Tel-B", iPhoneMessageHandleCallbacks.getTelB());
                                            headersData.put("P-Sytenix-Tel-X", iPhoneMessageHandleCallbacks.getTelX());
                                            headersData.put("P-Sytenix-Tel-A", iPhoneMessageHandleCallbacks.getTelA());
                                            headersData.put("P-Sytenix-Request-Unique-Id", iPhoneMessageHandleCallbacks.getRequestUId());
                                            // On Android, putting a null value removes the key, so
                                            // any getter that returns null leaves its header out.
                                            headersData.put("P-Sytenix-Session-Id", iPhoneMessageHandleCallbacks.getSessionId());

                                            String axbSubId = iPhoneMessageHandleCallbacks.getAxbSubId();
                                            // Sub-IDs are added only when non-empty, while the
                                            // pass-header list below names them either way.
                                            if (axbSubId != null && !axbSubId.isEmpty()) {
                                                headersData.put("P-Sytenix-AxbSubId", axbSubId);
                                            }

                                            String axbSubId2 = iPhoneMessageHandleCallbacks.getAxbSubId2();
                                            if (axbSubId2 != null && !axbSubId2.isEmpty()) {
                                                headersData.put("P-Sytenix-AxbSubId2", axbSubId2);
                                            }
                                            fillUserFiled(headersData, passHeader);
                                            // User field names come first, then the fixed names,
                                            // since fillUserFiled leaves a trailing comma for this
                                            // list to follow.
                                            headersData.put("P-Sytenix-Pass-Header", passHeader.append("P-Sytenix-Bind-CNO,P-Sytenix-Tel-B,P-Sytenix-Tel-A,P-Sytenix-Tel-X,P-Sytenix-Request-Unique-Id,P-Sytenix-AxbSubId2,P-Sytenix-AxbSubId,P-Sytenix-Session-Id").toString());
                                            body.put("headers", headersData);
                                        } else if (iPhoneMessageHandleCallbacks.getCno() != null) {
                                            JSONObject headersData = new JSONObject();
                                            headersData.put("P-Sytenix-Bind-CNO", iPhoneMessageHandleCallbacks.getCno());
                                            headersData.put("P-Sytenix-obClid", iPhoneMessageHandleCallbacks.getObClid());
                                            headersData.put("P-Sytenix-Request-Unique-Id", iPhoneMessageHandleCallbacks.getRequestUId());
                                            StringBuilder passHeader = new StringBuilder();
                                            fillUserFiled(headersData, passHeader);
                                            headersData.put("P-Sytenix-Pass-Header", passHeader.append("P-Sytenix-Bind-CNO,P-Sytenix-obClid,P-Sytenix-Request-Unique-Id").toString());
                                            body.put("headers", headersData);
                                        }
                                        // Shared by both destination-number header cases and by
                                        // the no-header case.
                                        message.put("message", body);
                                        message.put("apisecret", PhoneMessageHandle.apiSecret);
                                        message.put("enterprise_id", PhoneMessageHandle.account_user_id.substring(0, 7));
                                        message.put("jsep", obj);
                                        handle.sendMessage(new PluginHandleSendMessageCallbacks(message));
                                    }
                                } catch (Exception e) {
                                    // Any failure while building or sending the call request, JSON
                                    // or substring, is logged and reported with the
                                    // janus_plugin_callback_json tag.
                                    LogUtils.e(e);
                                    iPhoneMessageHandleCallbacks.onCallbackError("janus_plugin_callback_json", e.getMessage());
                                }
                            }

                            @Override
                            public void onCallbackError(String tag, String errorMessage) {
                                // An offer failure is forwarded unchanged.
                                iPhoneMessageHandleCallbacks.onCallbackError(tag, errorMessage);
                            }

                        });
                        // Forwarded as soon as createOffer is called, before the offer succeeds or
                        // the call request is sent.
                        iPhoneMessageHandleCallbacks.onEventMessage(event);
                        break;
                    case "registration_failed":
                        // Reported through the error callback, not as an event.
                        iPhoneMessageHandleCallbacks.onCallbackError("janus_plugin_callback", "registration_failed");
                        break;
                    // "registering", "proceeding", "hangingup" and any event not listed are
                    // ignored.
                    case "registering":
                        break;
                    case "configuration":
                        // Each getString throws if its key is missing, which skips the register
                        // request and reports the failure through the outer catch.
                        turnserver = resultObject.getString("turnserver");
                        turnserver_account = resultObject.getString("turnserver_account");
                        turnserver_passwd = resultObject.getString("turnserver_passwd");
                        sip_server = resultObject.getString("sip_server");
                        sip_server_port = resultObject.getString("sip_server_port");

                        JSONObject body = new JSONObject();
                        JSONObject message0 = new JSONObject();

                        try {
                            message0.put("request", "register");
                            // For account "u", server "s" and port "p", proxy is "sip:s:p" and
                            // username is "sip:u@s:p".
                            message0.put("proxy", "sip:" + sip_server + ":" + sip_server_port);
                            message0.put("username", "sip:" + account_user_id + "@" + sip_server + ":" + sip_server_port);
                            message0.put("authuser", account_user_id);
                            message0.put("secret", account_user_password);
                            message0.put("display_name", account_show_name);
                            JSONObject header = new JSONObject();
                            // Names User-Agent as a pass-through header and carries the device
                            // info JSON as its value.
                            header.put("P-Sytenix-Pass-Header", "User-Agent");
                            header.put("User-Agent", DeviceUtil.getDeviceInfoJson());
                            message0.put("headers", header);
                            body.put("message", message0);
                            // Unlike the call request, this one carries no apisecret or
                            // enterprise_id.
                            handle.sendMessage(new PluginHandleSendMessageCallbacks(body));
                        } catch (Exception e) {
                            LogUtils.e(e);
                            iPhoneMessageHandleCallbacks.onCallbackError("janus_plugin_callback_json", e.getMessage());
                        }
                        break;
                    case "proceeding":
                        break;
                    case "hangingup":
                        break;
                    case "hangup":
                        // The listener learns of the hangup through the error callback with
                        // message "hangup", and isHangup turns true.
                        isHangupEventArrived = true;
                        iPhoneMessageHandleCallbacks.onCallbackError("janus_plugin_callback", "hangup");
                        break;
                }
            } else {
                return;
            }
        } catch (JSONException e) {
            LogUtils.e(e);
            iPhoneMessageHandleCallbacks.onCallbackError("janus_plugin_callback_json", e.getMessage());
        }

        try {
            // getString throws when "error" is absent and the empty catch ignores that, so only a
            // non-empty error is forwarded; this check runs for every message.
            String error = message.getString("error");
            if (error != null && !error.equals("")) {
                iPhoneMessageHandleCallbacks.onCallbackError("janus_plugin_callback", error);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies each user field into the headers as "P-Sytenix-<key>" and appends that name and a comma
     * to passHeader. A JSON or null failure is logged and swallowed, keeping the fields added so
     * far.
     */
    private void fillUserFiled(JSONObject headersData, StringBuilder passHeader) {
        try {
            if (iPhoneMessageHandleCallbacks.getUserField() != null) {
                for (String key : iPhoneMessageHandleCallbacks.getUserField().keySet()) {
                    // Prints each user field pair to standard output as well.
                    System.out.println("key= " + key + " and value= " + iPhoneMessageHandleCallbacks.getUserField().get(key));
                    String keyName = "P-Sytenix-" + key;
                    passHeader.append(keyName).append(",");
                    headersData.put(keyName, iPhoneMessageHandleCallbacks.getUserField().get(key));
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Sends the digit as a SIP-plugin "dtmf_info" request; unlike the other requests, a failure
     * here is only logged, not reported to the callbacks.
     */
    public void sendDTMFSignaling(String key) {
        JSONObject body = new JSONObject();
        JSONObject message = new JSONObject();
        try {
            body.put("request", "dtmf_info");
            body.put("digit", key);
            message.put("message", body);
            handle.sendMessage(new PluginHandleSendMessageCallbacks(message));
        } catch (Exception e) {
            LogUtils.e("sendDTMFSignaling error:" + e);
        }
    }

    public void getSdkStat() {
        // Passed straight to the handle, which must be set by success.
        handle.getSdkStat();
    }

    public void insertDtmf(String dtmfDigit, int duration, int gap) {
        // Passes the digit, duration and gap to the handle unchanged.
        handle.insertDtmf(dtmfDigit, duration, gap);
    }

}
