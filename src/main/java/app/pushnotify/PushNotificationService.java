package app.pushnotify;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.phantom.library.PhantomCore;

/**
 * Description : 推送服务，集中提供推送展示和点击事件处理
 */
@PhantomService(
        name = "internal_push_service",
        version = 1
)
public class PushNotificationService {

    /**
     * Fetched from PhantomCore once in the constructor; every remote method delegates to it.
     */
    public final PushNotificationApi mNotificationApi;
    public final PendingIntentFactory mIntentFactory;

    public PushNotificationService() {
        mIntentFactory = new PendingIntentFactory();
        mNotificationApi = PhantomCore.getInstance().getNotificationApi();
    }

    /**
     * 生成通知栏配置
     */
    @RemoteMethod(name = "getNotificationBuilder")
    public NotificationCompat.Builder getNotificationBuilder(Context context) {
        return mNotificationApi.getNotificationBuilder(context);
    }

    /**
     * 展示通知栏通知
     */
    @RemoteMethod(name = "notify")
    public void notify(Notification notification, int id) {
        mNotificationApi.notify(notification, id);
    }

    /**
     * 为通知栏设置点击事件，点击会直接启动Activity
     */
    @RemoteMethod(name = "setActivityContentIntent")
    public Notification setActivityContentIntent(Notification notification, Intent intent,
                                                 int sequence, String type) {
        // Wraps the caller's intent with an activity marker and the push message type. The
        // wrapper, the received message and sequence go to the notification API.
        Intent pendingIntent = mIntentFactory.createActivityPendingIntent(intent, type);
        // The pushed message is read from the caller's intent under RECEIVED_MESSAGE_KEY; it is
        // null if the caller did not set it.
        String receivedMessage = intent.getStringExtra(PendingIntentFactory.RECEIVED_MESSAGE_KEY);
        mNotificationApi.setContentIntent(notification, pendingIntent, receivedMessage, sequence);
        // Returns the same Notification object that was passed in.
        return notification;
    }

    /**
     * 为通知栏设置点击事件，点击会直接发送广播
     */
    @RemoteMethod(name = "setBroadcastContentIntent")
    public Notification setBroadcastContentIntent(Notification notification, Intent intent,
                                                  int sequence, String type) {
        // Same as setActivityContentIntent, but the wrapper carries the broadcast marker.
        Intent pendingIntent = mIntentFactory.createBroadcastPendingIntent(intent, type);
        String receivedMessage = intent.getStringExtra(PendingIntentFactory.RECEIVED_MESSAGE_KEY);
        mNotificationApi.setContentIntent(notification, pendingIntent, receivedMessage, sequence);
        return notification;
    }

    /**
     * 为通知栏设置点击事件，点击会直接启动Service
     */
    @RemoteMethod(name = "setServiceContentIntent")
    public Notification setServiceContentIntent(Notification notification, Intent intent,
                                                int sequence, String type) {
        // Same as setActivityContentIntent, but the wrapper carries the service marker.
        Intent pendingIntent = mIntentFactory.createServicePendingIntent(intent, type);
        String receivedMessage = intent.getStringExtra(PendingIntentFactory.RECEIVED_MESSAGE_KEY);
        mNotificationApi.setContentIntent(notification, pendingIntent, receivedMessage, sequence);
        return notification;
    }

}
