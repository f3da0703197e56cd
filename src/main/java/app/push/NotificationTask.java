/*
 * Builds a push notification from the task's fields, attaches click and dismiss broadcasts, and
 * posts it. On a normal ringer it raises the notification volume for a few seconds. execute() runs
 * these steps in a fixed order: build, then bindClickIntents, then notifyAndBoostVolume. The
 * nested NotificationBuilder collects values with defaults and copies them into a new task in
 * build(). The static helpers take everything as parameters, so other callers can reuse them
 * without a task.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.solnorix.commons.push.bean.PushMessage;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.BroadcastUtil;
import com.solnorix.utils.UI_Utils;

import app.push3.PushDispatcher;

/**
 * Task that posts a notification for a push message
 */
public class NotificationTask implements PushTask {
    /**
     * How long the raised notification volume stays before the original level is put back.
     */
    public static final int RESTORE_VOLUME_DELAY_MS = 5000;

    public int smallIcon;
    public String title;
    public String content;
    public Context context;
    public PushMessage message;
    public int notifyId;
    /**
     * When true, sound, vibration and timestamp are applied even if PushDispatcher does not report
     * the app as active.
     */
    public boolean forceAlert = false;
    /**
     * Custom notification sound; when null under alert conditions, the system defaults for sound,
     * vibration and lights are used instead.
     */
    public Uri sound = null;
    /**
     * Post time in epoch milliseconds; a value of zero or less means "now" when alerting.
     */
    public long when;

    public NotificationTask(Context context) {
        this.context = context;
    }

    /**
     * Helper method to support building notifications.
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createBuilder(Context context) {
        // The channel id is the application package name taken from AppContext, not from the
        // passed context.
        String channelId = AppContext.getContext().getPackageName();
        return new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true);
    }

    /**
     * Sets the notification's content and delete intents as broadcasts, and returns the same
     * notification object after changing it in place.
     */
    public static Notification bindClickIntents(Context context, Notification n, Intent intent,
                                                 PushMessage msg, int notifyId) {
        // A null intent gets a fresh one; a given intent keeps its extras and has its action
        // overwritten.
        if (intent == null) {
            intent = new Intent("com.solnorix.action.MESSAGE_CLICKED");
        } else {
            intent.setAction("com.solnorix.action.MESSAGE_CLICKED");
        }
        // Adding the package name as a category lets receivers tell this app's broadcasts apart.
        intent.addCategory(context.getPackageName());
        if (msg != null) intent.putExtra("extra_key_content", msg);
        BroadcastUtil.bypassBackgroundRestriction(intent);
        // The request code is notifyId, and the delete intent uses notifyId + 1, so the two
        // PendingIntents do not replace each other; FLAG_UPDATE_CURRENT refreshes extras of an
        // existing match.
        n.contentIntent = PendingIntent.getBroadcast(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The copy keeps the category and message extra; only the action changes for the dismiss
        // broadcast.
        intent = new Intent(intent);
        intent.setAction("com.solnorix.action.MESSAGE_CANCELLED");
        BroadcastUtil.bypassBackgroundRestriction(intent);
        n.deleteIntent = PendingIntent.getBroadcast(context, notifyId + 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        return n;
    }

    /**
     * Posts the notification under notifyId, raising the notification stream to maximum around it.
     * Example: volume 3 of max 7 with a normal ringer gives 7, then the post, then back to 3 after
     * 5000 ms. In silent or vibrate mode, or when already at max, nothing is changed or restored.
     */
    public static void notifyAndBoostVolume(
            final Context context, final Notification notification, final int notifyId) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        final AudioManager audioManager = (AudioManager)
                context.getSystemService(Context.AUDIO_SERVICE);

        final int originVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        final int ringerMode = audioManager.getRingerMode();

        boolean isPrivateMode = (ringerMode == AudioManager.RINGER_MODE_SILENT
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE);

        final boolean needBoostVolume = !isPrivateMode && originVolume != maxVolume;

        if (needBoostVolume) {
            audioManager.setStreamVolume(
                    AudioManager.STREAM_NOTIFICATION, maxVolume, 0);
        }

        // The volume is raised before notify so the alert sound plays at the higher level.
        notificationManager.notify(notifyId, notification);

        if (needBoostVolume) {
            // The restore is posted to the UI thread after the delay, using the volume captured
            // before the change.
            UI_Utils.postToUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
                            originVolume, 0);
                }
            }, RESTORE_VOLUME_DELAY_MS);
        }
    }

    @Override
    public void execute() {
        boolean isAppForeground = PushDispatcher.getInstance().isActive();

        NotificationCompat.Builder builder = createBuilder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentText(content);

        // Without the foreground state or forceAlert, the notification carries no sound or
        // defaults and no explicit time.
        if (isAppForeground || forceAlert) {
            if (sound != null) {
                builder.setSound(sound);
            } else {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }

            builder.setWhen(when <= 0 ? System.currentTimeMillis() : when);
        }

        Notification notification = builder.build();
        bindClickIntents(context, notification, null, message, notifyId);
        notifyAndBoostVolume(context, notification, notifyId);
    }

    /**
     * Builder class to create NotificationTask
     */
    public static class NotificationBuilder {
        public int smallIcon;
        public String title = "";
        public String content = "";
        public Context context;
        public PushMessage message;
        public int notifyId = 0;
        /**
         * A boxed Boolean, unboxed when copied into the task in build().
         */
        public Boolean forceAlert = false;
        public Uri sound;
        public long when;

        public NotificationBuilder(Context context) {
            this.context = context;
            // The icon defaults to PushDispatcher's getMode() value until setSmallIcon overrides
            // it.
            smallIcon = PushDispatcher.getInstance().getMode();
        }

        public void setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMessage(PushMessage message) {
            this.message = message;
        }

        public void setSound(Uri sound) {
            this.sound = sound;
        }

        public void setWhen(long when) {
            this.when = when;
        }

        public void setNotifyId(int notifyId) {
            this.notifyId = notifyId;
        }

        public void setForceAlert(boolean forceAlert) {
            this.forceAlert = forceAlert;
        }

        public NotificationTask build() {
            NotificationTask task = new NotificationTask(context);
            task.smallIcon = this.smallIcon;
            task.title = this.title;
            task.content = this.content;
            task.notifyId = this.notifyId;
            task.message = this.message;
            task.forceAlert = this.forceAlert;
            task.sound = this.sound;
            task.when = this.when;
            return task;
        }
    }
}
