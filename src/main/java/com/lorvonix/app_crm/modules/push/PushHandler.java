/*
 * Turns an incoming PushMessage2 into a system notification, with the enum singleton sharing the
 * lazily fetched NotificationManager in mNm across calls. A type 1 message gets a notification
 * with id 0, all default alerts and a fixed fallback title. Otherwise a message with notification
 * type 22 and a non-empty view URL gets one with id 22, and anything else is dropped. Tapping
 * either notification fires a broadcast to this package carrying the message's type, notification
 * type and view URL, which PushReceiver handles.
 */
package com.lorvonix.app_crm.modules.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lorvonix.app_crm.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import app.push8.PushMessage2;

public enum PushHandler {
    INSTANCE;

    public static final int NOTIFY_ID_DEFAULT = 0;
    public static final int NOTIFICATION_TYPE_WEB = 22;
    /**
     * The type value is reused as the notification id, so a new web push replaces the previous one
     * instead of stacking, just as id 0 does for type 1 pushes.
     */
    public static final int NOTIFY_ID_WEB = NOTIFICATION_TYPE_WEB;

    public NotificationManager mNm;


    private PendingIntent getBroadCastIntent(Context context,int notifyId,PushMessage2 message) {
        Intent intent = new Intent("com.lorvonix.app_crm.push.push_message_click");
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushReceiver.EXTRA_TYPE,message.getType());
        intent.putExtra(PushReceiver.EXTRA_NOTIFICATION_TYPE,message.getNotificationType());
        intent.putExtra(PushReceiver.EXTRA_VIEW_URL,message.getView());
        // The notify id doubles as the request code, and FLAG_UPDATE_CURRENT overwrites the
        // extras. As a result, the two kinds of notification keep separate PendingIntents, and
        // each one carries the latest message of its kind.
        return PendingIntent.getBroadcast(context,notifyId,
                intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void onMessageReceived(Context context, PushMessage2 message) {
        if (context == null || message == null){
            return;
        }

        int type = message.getType();
        int notificationType = message.getNotificationType();
        String title = message.getTitle();
        String content = message.getMessage();
        String url = message.getView();

        if (mNm == null){
            mNm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Type is checked first, so a type 1 message whose notification type is 22 still takes
        // this branch.
        if (type == 1){

            NotificationCompat.Builder builder;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                // Importance 4 is NotificationManager.IMPORTANCE_HIGH. Creating a channel whose id
                // already exists leaves its importance as it was, so repeating this for every
                // message keeps a single channel.
                NotificationChannel channel=new NotificationChannel("push_channle","my_channel",4);
                mNm.createNotificationChannel(channel);
                builder=new NotificationCompat.Builder(ContextUtil.get(),"push_channle")
                        .setSmallIcon(R.drawable.logo)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentTitle(TextUtils.isEmpty(title)?"示例应用":title)
                        .setContentText(content);
            }else {
                builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.logo)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentTitle(TextUtils.isEmpty(title)?"示例应用":title)
                        .setContentText(content);
            }

            builder.setContentIntent(getBroadCastIntent(context,NOTIFY_ID_DEFAULT,message));

            mNm.notify(NOTIFY_ID_DEFAULT, builder.build());
        } else if (notificationType == NOTIFICATION_TYPE_WEB
                && !TextUtils.isEmpty(url)){

            // Unlike the type 1 branch, this one sets no default sound or vibration, and the title
            // is used as given, even when it is empty.
            NotificationCompat.Builder builder;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                NotificationChannel channel=new NotificationChannel("push_channle","my_channel",4);
                mNm.createNotificationChannel(channel);
                builder=new NotificationCompat.Builder(ContextUtil.get(),"push_channle")
                        .setSmallIcon(R.drawable.logo)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(content);
            }else{
                builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.logo)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(content);
            }

            builder.setContentIntent(getBroadCastIntent(context,NOTIFY_ID_WEB,message));

            mNm.notify(NOTIFY_ID_WEB, builder.build());
        }
    }

}
