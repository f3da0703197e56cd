/*
 * A single enum instance turns a received PushMessage into a system notification. A message of
 * type 1 gets a notification with a fallback title and all default alerts under id 0. Otherwise, a
 * web-type message with a non-empty view URL is posted under id 22, and anything else is dropped.
 * Tapping either notification sends a package-restricted broadcast carrying the message's type,
 * notification type and view URL, which PushReceiver handles. The NotificationManager is fetched
 * from the first context given and reused after that.
 */
package com.lorvonix.app_crm.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lorvonix.app_crm.R;

public enum  PushHandler {
    INSTANCE;

    public static final int NOTIFICATION_TYPE_WEB = 22;

    private static final int NOTIFY_ID_DEFAULT = 0;
    private static final int NOTIFY_ID_WEB = 22;

    private NotificationManager mNm;

    public void onMessageReceived(Context context, PushMessage message) {
        if (context == null || message == null) {
            return;
        }
        int type = message.getType();
        int notificationType = message.getNotificationType();
        String title = message.getTitle();
        String content = message.getContent();
        String viewUrl = message.getViewUrl();

        if(mNm == null){
            mNm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // type is tested before notificationType, so a type 1 message that also carries a web URL
        // still gets the id-0 notification.
        if (type == 1) { // 跳转到主页
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.logo)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentTitle(TextUtils.isEmpty(title) ? "物流助手" : title)
                    .setContentText(content);
            builder.setContentIntent(getBroadCastIntent(context, NOTIFY_ID_DEFAULT, message));
            // A fixed id per kind means a new message replaces the previous notification of that
            // kind instead of stacking.
            mNm.notify(NOTIFY_ID_DEFAULT, builder.build());
        } else if(notificationType == NOTIFICATION_TYPE_WEB && !TextUtils.isEmpty(viewUrl)){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(content);

            builder.setContentIntent(getBroadCastIntent(context, NOTIFY_ID_WEB, message));
            mNm.notify(NOTIFY_ID_WEB, builder.build());
        }
    }

    /**
     * 获取广播点击intent
     */
    private PendingIntent getBroadCastIntent(Context context, int requestCode, PushMessage message) {
        Intent intent = new Intent("com.lorvonix.app_crm.push.push_message_click");
        // Restricting the package keeps the click broadcast inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushReceiver.EXTRA_TYPE, message.getType());
        intent.putExtra(PushReceiver.EXTRA_NOTIFICATION_TYPE, message.getNotificationType());
        intent.putExtra(PushReceiver.EXTRA_VIEW_URL, message.getViewUrl());
        // The request code equals the notification id, and FLAG_UPDATE_CURRENT reuses the pending
        // intent for that id with its extras overwritten by the latest message.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
