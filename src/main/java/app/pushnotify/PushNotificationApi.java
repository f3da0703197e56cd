package app.pushnotify;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

/**
 * Notification operations that PushNotificationService delegates to.
 */
public interface PushNotificationApi {

    /**
     * 生成通知栏
     */
    NotificationCompat.Builder getNotificationBuilder(Context context);

    /**
     * 展示通知栏通知
     */
    void notify(Notification notification, int id);

    /**
     * 为通知栏设置点击事件
     */
    void setContentIntent(Notification notification, Intent intent, String data, int sequence);
}
