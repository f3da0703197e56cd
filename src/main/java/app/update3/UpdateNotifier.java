/*
 * Mirrors an update download in the notification bar. Most UpdateListener callbacks build a
 * notification through createBuilder and post it under the id updateInfo.hashCode(), so each post
 * replaces the last one. The UpdateInfo used for ids, sizes and the silent flag is the one given
 * to setUpdateInfo rather than the callback argument, so setUpdateInfo must be called before
 * callbacks arrive. A tap on the notification sends a package-local broadcast; registerReceiver's
 * receiver then either installs a verified APK or clears silent mode. dispose stops all further
 * posts and unregisters the receiver.
 */
package app.update3;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.res.AppResources;
import app.update.UpdateManager;
import app.update.stats.UpdateTracker;
import app.update2.UpdateListener;
import app.util.ApkInstallHelper;
import util.asynctask.AsyncTaskUtils;

import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.encrypt.MD5Util;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 下载过程中在通知栏显示进度的Listener。
 */
public class UpdateNotifier implements UpdateListener {

    /**
     * 点击通知栏进入通知action
     */
    public final static String ACTION_CLICK_NOTIFICATION = "com.solnorix.clientupdate2.action.CLICK_VIDEO_DOWNLOAD_NOTIFICATION";

    /**
     * Per-download timing keyed by updateInfo.hashCode(), created lazily by getNotificationState.
     */
    private final Map<Integer, NotificationState> notificationStates;
    private final NotificationManager notificationManager;
    private final Context context;
    private final String key;
    /**
     * Set by dispose; once it is true, postNotification drops everything.
     */
    private boolean cancelled;
    @Nullable
    private BroadcastReceiver receiver;
    /**
     * Supplied by setUpdateInfo and used by the callbacks for the notification id, sizes and
     * silent flag in place of their own argument.
     */
    private @NonNull
    UpdateInfo updateInfo;

    /**
     * 构造通知弹窗
     *
     * @param context Android 上下文
     * @param key     用于标记下载队列
     */
    public UpdateNotifier(Context context, String key) {
        this.context = context;
        this.notificationStates = new HashMap<>();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.key = key;
    }

    @Override
    public void onFailure(@NonNull UpdateInfo updateInfo, String reason, Throwable throwable, @Nullable DownloadInfo downloadInfo) {
        // A failure uses the download-done icon and asks the user to tap to retry; the tap reaches
        // the receiver, which clears silent mode when the APK is not ready.
        NotificationCompat.Builder builder = createBuilder();

        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setContentInfo(context.getString(AppResources.StringRes2.click_to_retry));
        builder.setContentText(reason);
        builder.setTicker(context.getString(AppResources.StringRes2.update_apk_download_fail));

        showNotification(builder.build());
    }

    @Override
    public void onProgress(@NonNull UpdateInfo updateInfo, long current, long total, @Nullable DownloadInfo downloadInfo) {
        // Reads the map directly, so an entry must already exist; any earlier callback that went
        // through createBuilder, such as onStart, creates it.
        NotificationState state = notificationStates.get(this.updateInfo.hashCode());

        // Throttle: a call within 500 ms of the last post is dropped, so calls at 1000, 1300 and
        // 1600 ms post only the first and third. The first call passes because lastUpdateTime
        // starts at 0.
        if (SystemClock.elapsedRealtime() - state.lastUpdateTime < 500L) {
            //避免短时间内更新notification，需要间隔更新
            return;
        }

        state.lastUpdateTime = SystemClock.elapsedRealtime();

        NotificationCompat.Builder builder = createBuilder();
        builder.setSmallIcon(android.R.drawable.stat_sys_download);

        // Float division keeps the fraction, so 1536 of 4096 gives 37.5: the bar gets 37 and the
        // text 37.50%.
        float percent = current * 100.0f / total;

        builder.setProgress(100, (int) percent, false);
        builder.setContentText(String.format(Locale.ENGLISH, "%.2f%%", percent));
        builder.setContentInfo(Formatter.formatFileSize(context, current) + "/" + Formatter.formatFileSize(context, total));

        showNotification(builder.build());
    }

    @Override
    public void onCombineStart(UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        NotificationCompat.Builder builder = createBuilder();
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setTicker(context.getString(AppResources.StringRes2.combining_file));
        // An indeterminate bar, because merging reports no progress.
        builder.setProgress(100, 100, true);
        builder.setContentText(context.getString(AppResources.StringRes2.combining_file));
        builder.setContentInfo(null);
        showNotification(builder.build());
    }

    @Override
    public void onCombined(UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {

    }

    @Override
    public void onDelete(@NonNull UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        // Cancels the notification under the same id every post uses.
        notificationManager.cancel(this.updateInfo.hashCode());
    }

    @Override
    public void onCombineFailed(UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        NotificationCompat.Builder builder = createBuilder();

        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setContentInfo(context.getString(AppResources.StringRes2.click_to_retry));
        builder.setContentText(context.getString(AppResources.StringRes2.combine_file_error));
        builder.setTicker(context.getString(AppResources.StringRes2.combine_file_error));

        showNotification(builder.build());
    }

    @Override
    public void onComplete(@NonNull UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        NotificationCompat.Builder builder = createBuilder();

        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setTicker(context.getString(AppResources.StringRes2.update_apk_downloaded));
        builder.setContentText(context.getString(AppResources.StringRes2.click_to_install));
        // Shows the full package size, not a patch size.
        builder.setContentInfo(Formatter.formatFileSize(context, this.updateInfo.getPackageSize()));

        Notification notification = builder.build();
        // Tapping the finished notification also removes it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Forced, so the completion notice appears even when the download is silent.
        postNotification(notification, true);
    }

    @Override
    public void onPause(@NonNull UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        NotificationCompat.Builder builder = createBuilder();

        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        // A maximum of 0 leaves the notification without a progress bar.
        builder.setProgress(0, 0, false);
        builder.setContentText(context.getString(AppResources.StringRes2.click_to_continue));

        showNotification(builder.build());
    }

    @Override
    public void onStart(@NonNull UpdateInfo updateInfo, @Nullable DownloadInfo downloadInfo) {
        NotificationCompat.Builder builder = createBuilder();

        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setProgress(0, 0, false);
        builder.setContentText(context.getString(AppResources.StringRes2.parsing_download_url));
        builder.setTicker(context.getString(AppResources.StringRes2.update_apk_downloading));

        showNotification(builder.build());
    }

    /**
     * 创建通用的 builder
     *
     * @return 创建通知配置
     */
    private NotificationCompat.Builder createBuilder() {
        // The package name doubles as the notification channel id.
        String id = AppContext.getContext().getPackageName();
        UpdateInfo updateInfo = this.updateInfo;
        // Creates the timing entry on first use, so every notification for this download keeps the
        // same when timestamp.
        NotificationState state = getNotificationState(updateInfo);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);
        builder.setWhen(state.startTime);
        builder.setContentTitle(context.getString(AppResources.StringRes2.update_apk_downloading));

        Intent intent = new Intent();
        intent.setAction(ACTION_CLICK_NOTIFICATION);
        intent.setPackage(context.getPackageName());

        // Using the download's hash as the request code gives different downloads distinct
        // PendingIntents, and the broadcast is limited to this package.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, updateInfo.hashCode(), intent, 0);
        builder.setContentIntent(contentIntent);

        return builder;
    }

    /**
     * 获取状态栏通知状态
     *
     * @param updateInfo {@link UpdateInfo} 下载 apk 信息
     * @return 状态栏通知状态
     */
    private NotificationState getNotificationState(UpdateInfo updateInfo) {
        // startTime is fixed at the first lookup and never updated afterwards.
        NotificationState state = notificationStates.get(updateInfo.hashCode());

        if (state == null) {
            state = new NotificationState();
            state.startTime = System.currentTimeMillis();
            notificationStates.put(updateInfo.hashCode(), state);
        }

        return state;
    }

    private void showNotification(Notification notification) {
        postNotification(notification, false);
    }

    private void postNotification(Notification notification, boolean force) {
        // Nothing is posted after dispose or for a null notification.
        if (notification == null || cancelled) {
            return;
        }
        // 静默模式下只显示强制的通知
        if (updateInfo.silent && !force) {
            return;
        }

        notificationManager.notify(updateInfo.hashCode(), notification);
    }

    /**
     * 设置下载信息实例
     *
     * @param updateInfo {@link UpdateInfo} 下载 apk 信息
     */
    public void setUpdateInfo(@NonNull UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    /**
     * 注册通知栏响应点击事件。注意监听处理完毕后，需要调用{@link #dispose()}来销毁注册的广播
     */
    public void registerReceiver() {
        // Registering again is a no-op while a receiver is held.
        if (receiver != null) {
            return;
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The work runs on a background task because it may read and hash the whole APK
                // file.
                AsyncTaskUtils.executeRunnableAsync(new Runnable() {
                    @Override
                    public void run() {
                        // Installs only when the file exists, its length equals getPackageSize and
                        // its MD5 matches getMd5 ignoring case; the cheap checks run before the
                        // hash, and any mismatch, such as a partly downloaded file, takes the else
                        // branch.
                        if (!TextUtils.isEmpty(updateInfo.getApkFilePath())
                                && new File(updateInfo.getApkFilePath()).exists()
                                && new File(updateInfo.getApkFilePath()).length() == updateInfo.getPackageSize()
                                && updateInfo.getMd5().equalsIgnoreCase(MD5Util.getFileMd5(updateInfo.getApkFilePath()))) {
                            notificationManager.cancel(updateInfo.hashCode());
                            ApkInstallHelper.install(UpdateNotifier.this.context, new File(updateInfo.getApkFilePath()));
                            UpdateTracker.reportClickNotificationInstall();
                        } else {
                            if (updateInfo.isUpgrading) {
                                UpdateTracker.reportClickNotificationUpgrading();
                            } else {
                                UpdateTracker.reportClickNotificationNotUpgrading();
                            }
                            // The APK is not ready to install, so silent mode is cleared for key.
                            UpdateManager.getInstance().setSilent(key, false);
                        }
                    }
                });
            }
        };
        // The filter matches ACTION_CLICK_NOTIFICATION, the action createBuilder sets on every
        // content intent.
        context.registerReceiver(receiver, new IntentFilter(ACTION_CLICK_NOTIFICATION));
    }

    /**
     * 结束时注销广播
     */
    public void dispose() {
        // Set first so that callbacks arriving after this point post nothing and cannot bring the
        // notification back.
        cancelled = true;
        notificationManager.cancel(updateInfo.hashCode());

        // Without an earlier registerReceiver call, dispose only cancels the notification.
        if (receiver == null) {
            return;
        }

        context.unregisterReceiver(receiver);
    }

    /**
     * startTime is the wall-clock time in milliseconds used as the notification time;
     * lastUpdateTime is the elapsedRealtime of the last progress post, or 0 before the first one.
     */
    private static final class NotificationState {
        long startTime;
        long lastUpdateTime;
    }
}
