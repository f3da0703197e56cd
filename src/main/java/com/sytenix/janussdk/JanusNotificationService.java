/*
 * Starts a foreground notification when started and removes it when destroyed. onStartCommand
 * builds the notification, on a channel from Android O on, and falls back to posting it as a plain
 * notification if the foreground start fails.
 */
package com.sytenix.janussdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Runs while a call is up (GartaRel starts and stops it), as a foreground service with an
 * ongoing "call in progress" notification, so the system keeps the call's process alive.
 */
public class JanusNotificationService extends Service {

    public static final String CHANNEL_ID = "gartarel_call";
    /**
     * Both the foreground start and the fallback post use this id, so a single cancel in onDestroy
     * clears either one.
     */
    public static final int NOTIFICATION_ID = 0x6a61;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification needs a channel; creating one that already exists does not
        // make a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通话", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // An app with no icon (icon 0) falls back to a system call icon.
        Notification notification = builder
                .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.sym_call_outgoing)
                .setContentTitle("通话中")
                .setOngoing(true)
                .build();
        try {
            // If the foreground start throws, the notification is still shown, but the service
            // runs without foreground status.
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            nm.notify(NOTIFICATION_ID, notification);
        }
        // After the system kills the service, it is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Both calls are needed because the notification may come from startForeground or from the
        // fallback notify.
        stopForeground(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }
}
