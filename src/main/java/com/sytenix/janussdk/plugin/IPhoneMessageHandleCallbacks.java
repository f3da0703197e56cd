/*
 * Extends IJanusCallbacks with the extra hooks a phone plugin needs. These cover session-creation
 * and event notifications, media info sending, teardown, the ICE server list used for peer
 * connections, and JSON log reporting. The rest are getters for call parameters such as the
 * customer number, cno, the tel values and user fields, which implementers supply on demand.
 */
package com.sytenix.janussdk.plugin;

import com.sytenix.janussdk.transaction.IJanusCallbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.webrtc.PeerConnection;

/**
 * Plugin messages callback has to implement IJanusCallbacks. However,
 * it adds more callbacks.
 */
public interface IPhoneMessageHandleCallbacks extends IJanusCallbacks {

    void onSessionCreationSuccess();

    void sendMediaInfoMessage(String data);

    void onEventMessage(String callback, String data);

    /**
     * Single-argument overload, separate from the callback-plus-data form above. Implementers must
     * provide both.
     */
    void onEventMessage(String da);

    @Override
    void onCallbackError(String p0, String p1);

    void onDestroy();

    List<PeerConnection.IceServer> getIceServers();

    String getSessionId();

    /**
     * 记录日志
     */
    void reportMessageLog(JSONObject json);

    String getRequestUId();

    /**
     * 获取拨打的客户号码
     */
    String getCustomerNumber();

    String getTelX();

    String getTelA();

    /**
     * 获取工号
     */
    String getCno();

    String getObClid();

    String getTelB();

    String getTelX1();

    Map<String, String> getUserField();

    String getAxbSubId();

    void release();

    String getTelTrunk();

    String getAxbSubId2();
}
