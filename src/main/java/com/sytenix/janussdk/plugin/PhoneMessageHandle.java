/*
 * Holds the state of one call at a time on top of a JanusServer. A call method records the numbers
 * for its mode, and checkInputParams validates the userField map and resets the per-call report
 * buffers before the server connects. The server reports back through the
 * IPhoneMessageHandleCallbacks methods, which attach plugin callbacks once a session exists, start
 * a 5-second stats poll, relay events to the app's GartaRelCallBacks and call release on errors.
 * Key presses, signaling messages and socket errors are uploaded with callData when the socket
 * closes, while mediaData is uploaded whenever media statistics arrive.
 */
package com.sytenix.janussdk.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sytenix.janussdk.JanusServer;
import com.sytenix.janussdk.bean.PressKeyBean;
import com.sytenix.janussdk.bean.GartaRelLoginInfoBean;
import com.sytenix.janussdk.utils.LogUtils;
import com.sytenix.janussdk.utils.MainThreadUtil;
import com.sytenix.janussdk.utils.SdkMd5Utils;
import com.sytenix.janussdk.utils.SystemUtil;
import com.sytenix.janussdk.utils.GartaRelNetWorkUtil;
import com.sytenix.janussdk.watch.WatchHttpApi;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;

import z2.HttpCallbacks;
import z2.SslFactoryHelper;

public class PhoneMessageHandle implements IPhoneMessageHandleCallbacks {
    public final Context mContext;
    public final JanusServer janusServer;
    public final GartaRelCallBacks gartaRelCallBacks;
    public String cno, obClid, telB, telX, telX1, telA;
    public String customerNumber, telTrunk;
    public String requestUId ;
    /**
     * Static, so constructing another instance replaces the id that every instance uses;
     * constructorCommonParameters splits it into enterpriseId and crmId.
     */
    public static String account_user_id;
    public final String account_user_password;
    public final String account_show_name;
    public String curSessionId;
    public Map<String, String> userField;
    public JanusPluginCallbacks janusPluginCallbacks;
    public static String apiSecret = "";
    public final String strPlatformUrl;
    public final String extenPassword;
    /**
     * Limits applied by checkInputParams: at most 5 entries, keys up to 20 characters and values
     * up to 1000, as counted by String.length.
     */
    public final int userFieldMaxCount = 5;
    public final int userFieldMaxKeyLength = 20;
    public final int userFieldMaxValueLength = 1000;

    /**
     * Per-call report bodies replaced by initReportLogParameters; mediaData is uploaded
     * repeatedly, so fields not sent again keep their earlier value within a call.
     */
    public JSONObject callData, mediaData;
    /**
     * These stay null until a call first passes checkInputParams, so the methods that append to
     * them depend on that having happened.
     */
    public JSONArray pressKeyRecord, signalRecord, socketErrorRecord;
    public final GartaRelLoginInfoBean.AudioParamsBean audioParamsBean;
    public String axbSubId;
    public String axbSubId2;
    /**
     * Set on the UI thread by the accepted event and cleared by release; the stats poll runs only
     * while it is true.
     */
    public boolean curSessionAccepted = false;
    public final long conversationTime = 0;
    public Timer conversationTimer;
    public TimerTask conversationTimerTask;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs
     * this object; message 101 comes from the conversation timer.
     */
    @SuppressLint("HandlerLeak")
    public Handler conversationHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101: {
                    if (curSessionAccepted) {
                        getSdkStat();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Ticks reach this only after onSessionCreationSuccess has created janusPluginCallbacks.
     */
    public void getSdkStat() {
        janusPluginCallbacks.getSdkStat();
    }

    /**
     * Stores the login details, builds the JanusServer with this object as its callback target and
     * gives it a new EGL context; nothing connects until a call method passes validation.
     */
    public PhoneMessageHandle(GartaRelCallBacks gartaRelCallBacks, Context context, String iceServers,
                              String accountUserId, String accountPassword, String accountShowName,
                              String apiSecretVal, String strPlatformUrl, String extenPassword,
                              GartaRelLoginInfoBean.AudioParamsBean audioParamsBean) {
        this.gartaRelCallBacks = gartaRelCallBacks;
        this.mContext = context;
        account_user_id = accountUserId;
        account_user_password = accountPassword;
        account_show_name = accountShowName;
        apiSecret = apiSecretVal;
        this.strPlatformUrl = strPlatformUrl;
        this.extenPassword = extenPassword;
        this.audioParamsBean = audioParamsBean;

        janusServer = new JanusServer(this, iceServers, audioParamsBean, gartaRelCallBacks);
        janusServer.initializeMediaContext(this.mContext, EglBase.create());
    }

    /**
     * Outbound call by agent number and obClid. AXB, IVR and trunk fields from a previous call are
     * cleared, so checkInputParams and the report builders see only this mode.
     */
    public void call(String cno, String obClid, String telX, String unicode, Map<String, String>
            userField) {
        this.telX = telX;
        this.telX1 = null;
        this.axbSubId = null;
        this.axbSubId2 = null;
        this.cno = cno;
        this.obClid = obClid;
        this.telB = null;
        this.telA = null;
        this.customerNumber = null;
        this.telTrunk = null;
        this.requestUId = unicode;
        // The id must be settled before checkInputParams, because initReportLogParameters copies
        // requestUId into both report bodies.
        checkRequestUniqueId();
        this.userField = userField;
        // A rejected userField is reported as an event, and the server is not connected.
        if (checkInputParams()) {
            janusServer.connect();
        }
    }

    // AXB: the AXBX call with telX1, axbSubId and axbSubId2 null
    public void call(String agentNumber, String telA, String telX, String telB, String unicode,
                     Map<String, String> userField) {
        call(agentNumber, telA, telX, null, telB, unicode, null, null, userField);
    }


    // AXBX
    public void call(String agentNumber, String telA, String telX, String telX1, String telB,
                     String unicode, String axbSubId, String axbSubId2, Map<String, String> userField) {

        // Clears obClid, customerNumber and telTrunk. With telA and telB both given,
        // checkInputParams then reserves Tel-A and Tel-B instead of obClid.
        this.telX = telX;
        this.telX1 = telX1;
        this.cno = agentNumber;
        this.telB = telB;
        this.telA = telA;
        this.obClid = null;
        this.customerNumber = null;
        this.telTrunk = null;
        this.requestUId = unicode;
        this.axbSubId = axbSubId;
        this.axbSubId2 = axbSubId2;

        checkRequestUniqueId();
        this.userField = userField;
        if (checkInputParams()) {
            janusServer.connect();
        }
    }

    /**
     * IVR call. With customerNumber and telTrunk both set, checkInputParams reserves only
     * Customer-Number.
     */
    public void callIVR(String customerNumber, String telTrunk, String unicode,
                        Map<String, String> userField) {
        this.customerNumber = customerNumber;
        this.telX = null;
        this.telX1 = null;
        this.axbSubId = null;
        this.axbSubId2 = null;
        this.telTrunk = telTrunk;
        this.userField = userField;
        this.requestUId = unicode;
        checkRequestUniqueId();

        this.cno = cno;
        this.obClid = obClid;
        this.telB = null;
        this.telA = null;
        if (checkInputParams()) {
            janusServer.connect();
        }
    }


    /**
     * Walks userField once and stops at the first bad key or value. Reserved keys depend on the
     * mode fields the call method just set, and a null map skips every check.
     */
    private boolean checkInputParams() {
        if (userField != null) {
            int count = 0;
            for (String key : userField.keySet()) {
                System.out.println("key= " + key + " and value= " + userField.get(key));
                if (key.length() > userFieldMaxKeyLength) {
                    onEventMessage("paramsKeyIncorrect");
                    return false;
                }
                // IVR mode means customerNumber and telTrunk are both set; otherwise AXB mode
                // means telA and telB are both set, and the remaining case is the obClid call.
                if (getCustomerNumber() != null && getTelTrunk() != null) {
                    if (key.equals("Customer-Number")) {
                        onEventMessage("paramsKeyUsed");
                        return false;
                    }
                } else {
                    if (getTelA() != null && getTelB() != null) {
                        if (key.equals("Tel-B") || key.equals("Tel-A")) {
                            onEventMessage("paramsKeyUsed");
                            return false;
                        }
                    } else if (key.equals("obClid")) {
                        onEventMessage("paramsKeyUsed");
                        return false;
                    }
                    if (key.equals("Bind-CNO")) {
                        onEventMessage("paramsKeyUsed");
                        return false;
                    }
                }
                if (userField.get(key).length() > userFieldMaxValueLength) {
                    onEventMessage("paramsValueIncorrect");
                    return false;
                }
                count++;
            }
            // The count is compared only after the loop, so six entries that each pass still fail
            // here, while five pass.
            if (count > userFieldMaxCount) {
                onEventMessage("paramsMountIncorrect");
                return false;
            }
        }
        // Reached only on success, so a rejected call leaves the previous call's report buffers
        // untouched.
        initReportLogParameters();
        return true;
    }

    /**
     * A null or blank id is replaced by the MD5 of a random UUID and announced to the app as
     * paramRequestUniqueId; a caller-supplied id is kept and not announced.
     */
    private void checkRequestUniqueId() {
        if (requestUId == null || requestUId.trim().length() == 0) {
            requestUId = SdkMd5Utils.md5Encode(UUID.randomUUID().toString());
            MainThreadUtil.getInstance().runOnUIThread(() -> {
                try {
                    callData.put("uniqueId", requestUId);
                    mediaData.put("uniqueId", requestUId);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e){
                    e.printStackTrace();
                }
                gartaRelCallBacks.onParamsMessage("paramRequestUniqueId", requestUId);
            });
        }
    }


    private void initReportLogParameters() {
        callData = new JSONObject();
        mediaData = new JSONObject();
        pressKeyRecord = new JSONArray();
        signalRecord = new JSONArray();
        socketErrorRecord = new JSONArray();

        constructorCommonParameters(callData);
        constructorCommonParameters(mediaData);
        // Each call's key log opens with a call entry, ahead of the speaker, mute and hangup
        // entries added later.
        pressKeyRecord.put(
                new PressKeyBean(PressKeyBean.Type.call, "").toJson());
    }


    /**
     * Splits account_user_id after the seventh character. For a 10-character id, the first 7
     * become enterpriseId and the last 3 become crmId. A shorter id throws in substring; the
     * exception is logged, and only customerNumber and uniqueId have been written by then.
     */
    private void constructorCommonParameters(JSONObject jsonObject) {
        try {
            jsonObject.put("customerNumber", customerNumber);
            jsonObject.put("uniqueId", requestUId);
            jsonObject.put("enterpriseId", account_user_id.substring(0, 7));
            jsonObject.put("crmId", account_user_id.substring(7));
            jsonObject.put("password", extenPassword);
            jsonObject.put("agentNumer", cno);
            jsonObject.put("platform", "Android-SDK-10.1.0");
        } catch (Exception e) {
            LogUtils.e("constructorCommonParameters: " + e.toString());
        }
    }

    /**
     * Adds the accumulated logs, session, network and device details to callData and uploads it;
     * only the web_socket_close branch calls this.
     */
    private void reportOperationLog() {
        try {
            callData.put("pressKeyRecord", pressKeyRecord);
            callData.put("signalRecord", signalRecord);
            callData.put("socketErrorRecord", socketErrorRecord);
            callData.put("sessionId", curSessionId);
            callData.put("netType", GartaRelNetWorkUtil.getInstance(mContext).GetNetworkType());
            callData.put("systemVersion", SystemUtil.getSystemVersion());
            callData.put("systemModel", SystemUtil.getSystemModel());
            callData.put("systemDeviceBrand", SystemUtil.getDeviceBrand());
            // telB wins, else telX plus telX1 if present: an AXB call reports telB and an obClid
            // call reports telX. For an IVR call the null telX makes JSONObject.put remove the
            // key.
            if (telB == null) {
                callData.put("customerNumber", telX);
                if (telX1 != null) {
                    callData.put("customerNumber1", telX1);
                }
            } else {
                callData.put("customerNumber", telB);
            }

            if (audioParamsBean != null) {
                callData.put("googNoiseSuppression", audioParamsBean.getGoogNoiseSuppression());
                callData.put("googEchoCancellation", audioParamsBean.getGoogEchoCancellation());
                callData.put("googAutoGainControl", audioParamsBean.getGoogAutoGainControl());
                callData.put("googHighpassFilter", audioParamsBean.getGoogHighpassFilter());
            }

        } catch (JSONException e) {
            LogUtils.e("sendMediaInfoMessage: " + e.toString());
        }
        // 上传日志
        WatchHttpApi.reportOperationLog(strPlatformUrl, callData.toString(),
                new HttpCallbacks.Callback() {
                    @Override
                    public void onCompleted(Exception ex, SslFactoryHelper response, JSONObject result) {
                        // The upload is sent even if a put above failed; its outcome is only
                        // logged and never passed to the app.
                        if (ex != null) {
                            LogUtils.e("/app/actionReport: " + ex.toString());
                            if (result != null) {
                                LogUtils.e("result: " + result.toString());
                            }
                        } else {
                            if (result == null) {
                                LogUtils.e("/app/actionReport result null error");
                                return;
                            }

                            if (response.code() == 200) {
                                LogUtils.i("postSdkLog: " + result.toString());
                            } else {
                                LogUtils.e("postSdkLog: " + response.message());
                            }
                        }
                    }
                });
    }

    @Override
    public void reportMessageLog(JSONObject jsonObject) {
        // signalRecord exists only after a call has passed checkInputParams.
        signalRecord.put(jsonObject);
    }


    public void setCurSessionId(String curSessionId) {
        this.curSessionId = curSessionId;
    }

    public boolean isSpeakerphoneEnabled() {
        return janusServer.isSpeakerphoneEnabled();
    }

    /**
     * Each key action is logged before it is applied, so pressKeyRecord keeps the order of the
     * user's actions.
     */
    public void setEnableSpeakerphone(boolean enableSpeakerphone) {
        pressKeyRecord.put(
                new PressKeyBean(PressKeyBean.Type.speaker, String.valueOf(enableSpeakerphone)).toJson());
        janusServer.setEnableSpeakerphone(enableSpeakerphone);
    }


    public void setMicrophoneMute(boolean microphoneMute) {
        pressKeyRecord.put(
                new PressKeyBean(PressKeyBean.Type.mute, String.valueOf(microphoneMute)).toJson());
        janusServer.setMicrophoneMute(microphoneMute);
    }

    public void hangup() {
        pressKeyRecord.put(
                new PressKeyBean(PressKeyBean.Type.hangup, "peer").toJson());
        janusServer.hangup();
    }

    public void setDebug(boolean debug) {
        LogUtils.Builder builder = new LogUtils.Builder();
        builder.setLogSwitch(debug);
    }

    /**
     * Runs once the server has a session: creates and attaches the plugin callbacks with the
     * stored login details, then starts the stats poll.
     */
    @Override
    public void onSessionCreationSuccess() {
        janusPluginCallbacks = new JanusPluginCallbacks(this, mContext, account_user_id,
                account_user_password, account_show_name);
        janusServer.Attach(janusPluginCallbacks);

        // Made here for each session, since release cancels and drops this timer and task.
        if (conversationTimer == null) {
            conversationTimer = new Timer();
            conversationTimerTask = new TimerTask() {
                public void run() {
                    conversationHandler.sendEmptyMessage(101);
                }
            };
        }
        // The first tick is immediate, then one every 5000 ms; each tick only posts 101, so
        // getSdkStat runs on the handler's looper. Timer.schedule throws IllegalStateException for
        // an already scheduled task, so release must run between sessions.
        conversationTimer.schedule(conversationTimerTask, 0, 5000L);
    }

    @Override
    public void onDestroy() {
        MainThreadUtil.getInstance().runOnUIThread(gartaRelCallBacks::onDestroy);
    }

    @Override
    public void onEventMessage(String message) {
        // The flag is set just before the app is told, on the same UI-thread pass.
        MainThreadUtil.getInstance().runOnUIThread(() -> {
            if (message.equals("accepted")) {
                curSessionAccepted = true;
            }
            gartaRelCallBacks.onEventMessage(message);
        });
    }

    @Override
    public void onEventMessage(String callback, String data) {
        // Unlike the one-argument form, this is passed on directly on the caller's thread and
        // leaves curSessionAccepted alone.
        gartaRelCallBacks.onEventMessage(callback, data);
    }

    @Override
    public void onCallbackError(String errorType, String message) {
        LogUtils.e(errorType + " --- " + message);
        // Each errorType selects the teardown and the notice the app receives; any other type is
        // only logged.
        switch (errorType) {
            // Server and plugin failures release the call and pass the raw message to onError on
            // the UI thread.
            case "janus_server_attach_plugin":
            case "janus_server_create_session":
            case "janus_server_plugin_handle":
            case "janus_server_plugin_message":
            case "janus_server":
            case "janus_plugin_callback_json":
                MainThreadUtil.getInstance().runOnUIThread(() -> {
                    release();
                    // 发送错误信息
                    gartaRelCallBacks.onError(message);
                });
                break;
            // The event is posted to the UI thread, while release runs at once on the current
            // thread.
            case "janus_plugin_callback":
                // janus 回调事件
                onEventMessage(message);
                release();
                // A failed registration is logged as a hangup by the peer.
                if (message.equals("registration_failed")) {
                    pressKeyRecord.put(
                            new PressKeyBean(PressKeyBean.Type.hangup, "peer").toJson());
                }
                break;
            case "web_socket":
                // 网络异常
                MainThreadUtil.getInstance().runOnUIThread(() -> {
                    release();
                    // 发送错误信息
                    gartaRelCallBacks.onParamsMessage("netIOFailed", "");
                });
                break;
            // Socket errors are only collected for the operation log and the call stays up; a
            // message that is not JSON is logged and dropped.
            case "web_socket_error_report":
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    socketErrorRecord.put(jsonObject);
                } catch (JSONException e) {
                    LogUtils.e("collectionSocketException: " + e.toString());
                }
                break;
            // Like web_socket, but the message is passed to the app as netIOFailedReport.
            case "web_socket12":
                // 网络异常,上报日志
                MainThreadUtil.getInstance().runOnUIThread(() -> {
                    release();
                    // 发送错误信息
                    gartaRelCallBacks.onParamsMessage("netIOFailedReport", message);
                });
                break;
            // This is the only path that uploads callData, after release and the netPeerClosed
            // notice.
            case "web_socket_close":
                MainThreadUtil.getInstance().runOnUIThread(() -> {
                    release();
                    // 发送错误信息
                    gartaRelCallBacks.onParamsMessage("netPeerClosed", "");
                    reportOperationLog();
                });
                break;
        }
    }


    @Override
    public void release() {
        // Cancelling the timer stops new ticks, then clearing the handler drops any 101 already
        // queued.
        if (conversationTimer != null) {
            conversationTimer.cancel();
            conversationTimer = null;
        }
        conversationTimerTask = null;
        conversationHandler.removeCallbacksAndMessages(null);
        curSessionAccepted = false;
        janusServer.release();
    }

    @Override
    public String getObClid() {
        return obClid;
    }

    @Override
    public String getCno() {
        return cno;
    }

    @Override
    public String getTelB() {
        return telB;
    }

    @Override
    public String getTelA() {
        return telA;
    }

    @Override
    public String getTelX() {
        return telX;
    }

    @Override
    public String getTelX1() {
        return telX1;
    }

    @Override
    public String getCustomerNumber() {
        return customerNumber;
    }

    @Override
    public String getTelTrunk() {
        return telTrunk;
    }

    @Override
    public List<PeerConnection.IceServer> getIceServers() {
        // Needs janusPluginCallbacks, which exists only after onSessionCreationSuccess.
        return janusPluginCallbacks.getIceServers();
    }


    @Override
    public Map<String, String> getUserField() {
        return userField;
    }

    @Override
    public String getSessionId() {
        return curSessionId;
    }

    @Override
    public String getRequestUId() {
        return requestUId;
    }

    @Override
    public String getAxbSubId() {
        return axbSubId;
    }

    @Override
    public String getAxbSubId2() {
        return axbSubId2;
    }

    public void insertDtmf(String tones, int duration, int gap) {
        // Like getIceServers, this needs a session to have been created.
        janusPluginCallbacks.insertDtmf(tones, duration, gap);
    }

    public void sendDTMFSignaling(String dualToneCode) {
        // Does nothing before a session has been created.
        if (janusPluginCallbacks != null) {
            janusPluginCallbacks.sendDTMFSignaling(dualToneCode);
        }
    }

    /**
     * Copies the socket counters and the mediaStat string, stored as mediaInfo, into mediaData,
     * sets the same customer number as reportOperationLog, then uploads; with only openSocketCount
     * 2 present, only that counter changes besides the number, session and network fields.
     */
    @Override
    public void sendMediaInfoMessage(String mediaStat) {
        try {
            // If mediaStat is not valid JSON, the copies are skipped, but mediaData is still
            // uploaded as it stands.
            JSONObject jsonObject = new JSONObject(mediaStat);
            if (jsonObject.has("reConnectSocketCount")) {
                mediaData.put("reConnectSocketCount",
                        jsonObject.getInt("reConnectSocketCount"));
            }
            if (jsonObject.has("closeSocketCount")) {
                mediaData.put("closeSocketCount",
                        jsonObject.getInt("closeSocketCount"));
            }
            if (jsonObject.has("openSocketCount")) {
                mediaData.put("openSocketCount",
                        jsonObject.getInt("openSocketCount"));
            }
            if (jsonObject.has("mediaStat")) {
                mediaData.put("mediaInfo",
                        jsonObject.getString("mediaStat"));
            }
            if (telB == null) {
                mediaData.put("customerNumber", telX);
                if (telX1 != null) {
                    mediaData.put("customerNumber1", telX1);
                }
            } else {
                mediaData.put("customerNumber", telB);
            }
            mediaData.put("sessionId", curSessionId);
            mediaData.put("netType", GartaRelNetWorkUtil.getInstance(mContext).GetNetworkType());
        } catch (JSONException e) {
            LogUtils.e("sendMediaInfoMessage: " + e.toString());
        }
        // 上传日志
        WatchHttpApi.reportWebrtcLog(strPlatformUrl, mediaData.toString(),
                new HttpCallbacks.Callback() {
                    @Override
                    public void onCompleted(Exception ex, SslFactoryHelper response, JSONObject result) {
                        // Handled as the operation-log upload is, but the response is also logged
                        // when a result arrives.
                        if (ex != null) {
                            LogUtils.e("/app/mediaReport: " + ex.toString());
                            if (result != null) {
                                LogUtils.e("result: " + result.toString());
                            }
                        } else {
                            if (result == null) {
                                LogUtils.e("/app/mediaReport result null error");
                                return;
                            }
                            LogUtils.i("onCompleted: " + response.toString());
                            if (response.code() == 200) {
                                LogUtils.i("postSdkLog: " + result.toString());
                            } else {
                                LogUtils.e("postSdkLog: " + response.message());
                            }
                        }
                    }
                });
    }

    public JanusPluginCallbacks getJanusPluginCallbacks() {
        return janusPluginCallbacks;
    }
}
