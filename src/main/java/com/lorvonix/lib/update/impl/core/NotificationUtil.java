/*
 * Shows the app-update download as a system notification and can open the app's notification
 * settings screen. A caller creates an instance and calls showNotification with the target APK
 * file, which posts an indeterminate progress bar. It then feeds values to updateProgress; at 100
 * the same notification becomes tappable and launches the package installer on that file. The
 * static showApkPrepared posts a ready-to-install notification for a content Uri the caller
 * already holds, and isNotificationEnabled checks whether posting is allowed at all. Every
 * notification shares the id in sNotifyId and the channel CHANNEL_ID, so each post replaces the
 * one before it and cancel removes whichever is shown.
 */
package com.lorvonix.lib.update.impl.core;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.update.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtil {

    /**
     * Single id for every notification posted here; because it is a mutable static, changing it
     * affects all instances and showApkPrepared alike.
     */
    public static int sNotifyId = 10049;
    private static final String CHANNEL_ID = "update_down_channle";
    /**
     * Resolved once per instance from the shared application context; notify and cancel both go
     * through it.
     */
    public final NotificationManagerCompat manager = NotificationManagerCompat.from(ContextUtil.get());
    /**
     * Last value accepted by updateProgress; it starts at 0, so a first call with 0 is skipped.
     */
    public int lastProgress = 0;
    /**
     * Created by showNotification and changed by each updateProgress call, so showNotification
     * must run before updateProgress.
     */
    public NotificationCompat.Builder builder;
    /**
     * APK that the install intent points at once progress reaches 100; set by showNotification.
     */
    public File apkFile;
    /**
     * Platform manager, used here only to create the channel on API 26 and above.
     */
    public NotificationManager notificationManager;

    public NotificationUtil() {
        this.notificationManager = (NotificationManager) ContextUtil.get().getSystemService(ContextUtil.get().NOTIFICATION_SERVICE);
    }

    /**
     * Builds a settings intent that depends on the API level. On 26+ it opens the app notification
     * page keyed by the standard package extra; on 21 to 25 it uses the same action keyed by
     * package and uid extras; below 21 it opens the general app details page.
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context.
     */
    public static void gotoSetNotification(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * On API 24+ this asks NotificationManagerCompat directly. On 19 to 23 it reads the
     * OP_POST_NOTIFICATION constant and calls checkOpNoThrow through reflection, comparing the
     * result with MODE_ALLOWED; any reflection failure is printed and falls through to false.
     * Below 19 it returns true.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
            return isOpened;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }

        // Reached only when the reflection path throws.
        return false;
    }

    /**
     * The intent grants the package installer read access to contentUri. The notification reuses
     * sNotifyId, so it replaces a progress notification that is still shown.
     */
    public static void showApkPrepared(VersionBean versionInfo, Uri contentUri) {
        Intent apkInstallIntent = new Intent(Intent.ACTION_VIEW);
        apkInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        apkInstallIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel((NotificationManager) ContextUtil.get().getSystemService(Context.NOTIFICATION_SERVICE));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ContextUtil.get(), CHANNEL_ID)
                .setContentTitle(String.format(ContextUtil.get()
                        .getString(R.string.upgrade_notification_title_apk_prepared), versionInfo.getVersionName()))
                .setContentText(ContextUtil.get().getString(R.string.upgrade_notification_text_apk_prepared))
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.icon_notification)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(PendingIntent.getActivity(ContextUtil.get(), 0, apkInstallIntent, 0));

        NotificationManagerCompat.from(ContextUtil.get()).notify(sNotifyId, builder.build());
    }

    /**
     * API 26+ only. Creating a channel that already exists does not reset it, so calling this on
     * every notification is harmless.
     */
    private static void ensureChannel(NotificationManager nm) {
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "my_channel", NotificationManager.IMPORTANCE_LOW));
    }

    /**
     * Removes whatever notification is currently posted under sNotifyId, whichever method posted
     * it.
     */
    public void cancel() {
        manager.cancel(sNotifyId);
    }

    /**
     * Posts an ongoing, indeterminate progress notification and keeps the APK file for the install
     * intent that updateProgress attaches later.
     */
    public void showNotification(File apkDownloaded) {
        this.apkFile = apkDownloaded;

        // From API 26 a channel must exist before notify, so ensureChannel runs first; below 26
        // the builder is created without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel(notificationManager);
            builder = new NotificationCompat.Builder(ContextUtil.get(), CHANNEL_ID).setContentTitle("开始下载新版本")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.icon_notification)
                    .setProgress(100, 0, true)
                    .setOngoing(true);
        } else {
            builder = new NotificationCompat.Builder(ContextUtil.get()).setContentTitle("开始下载新版本")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.icon_notification)
                    .setProgress(100, 0, true)
                    .setOngoing(true);
        }

        manager.notify(sNotifyId, builder.build());
    }

    public void updateProgress(int progress) {
        // A repeated value skips the rebuild and notify, so callers can report progress as often
        // as they like.
        if (lastProgress == progress) {
            return;
        }

        lastProgress = progress;

        // Re-titles the notification and switches the bar from indeterminate to a determinate
        // value out of 100.
        builder.setContentTitle("正在下载新版本").setContentText("")
                .setSmallIcon(R.mipmap.icon_notification)
                .setProgress(100, progress, false)
                .setOngoing(true);

        // Only exactly 100 attaches the install intent, and auto-cancel makes a tap on the
        // notification dismiss it.
        if (progress == 100) {
            Uri contentUri;
            Intent apkInstallIntent = new Intent(Intent.ACTION_VIEW);
            apkInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(
                        ContextUtil.get(),
                        "com.lorvonix.app_crm.fileprovider",
                        apkFile);
                apkInstallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Below API 24 the plain file Uri is accepted by the installer.
                contentUri = Uri.fromFile(apkFile);
            }
            apkInstallIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");

            builder.setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(ContextUtil.get(), 0, apkInstallIntent, 0));
        }

        manager.notify(sNotifyId, builder.build());
    }

}
