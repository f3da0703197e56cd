/*
 * Receives Getui push callbacks on the SDK's worker thread and turns two of them into in-app
 * broadcasts. A pass-through message has its payload decoded to text and sent under the
 * new-push-message action with the extra "message_data". A newly assigned client id is sent under
 * the report-device-id action with the extra "clientId". Each broadcast is limited to this app's
 * package, so only its own receivers get it. The other callbacks only log the event.
 */
package com.lorvonix.app_crm.getui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br> onReceiveClientId 接收 cid <br>onReceiveOnlineState cid
 * 离线上线通知 <br> onReceiveCommandResult 各种事件处理回执
 */
public class CrmPushIntentServicce extends GTIntentService {

    public CrmPushIntentServicce() {

    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
        Log.i("crm_dev", "onReceiveServicePid");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android, so
        // the payload is read as UTF-8 text.
        String data = new String(payload);
        Log.d("crm_dev", "onReceiveMessageData data: " + data);

        // 发广播通知 UI
        Intent intent = new Intent("com.lorvonix.app_crm.push.notify_new_push_message");
        intent.setPackage(getPackageName());
        intent.putExtra("message_data", data);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.i("crm_dev", "onReceiveClientId:" + clientId);
        Intent intent = new Intent("com.lorvonix.app_crm.push.report_device_id");
        intent.putExtra("clientId", clientId);
        intent.setPackage(getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.i("crm_dev", "onReceiveOnlineState");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.i("crm_dev", "onReceiveCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.i("crm_dev", "onNotificationMessageArrived");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.i("crm_dev", "onNotificationMessageClicked");
    }

}
