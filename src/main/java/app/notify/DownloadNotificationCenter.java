/*
 * Turns DownloadInfo2 objects into system notifications, working on one shared background handler
 * thread. scheduleUpdate queues at most one message per download, keyed by an int derived from the
 * download id. handleMessage runs updateNotification, which may show a failure toast and then
 * either cancels the notification (progress hidden, stopped or failed) or fills a fresh builder
 * through the title, progress, content-info and action steps before posting it. The pause/continue
 * and stop buttons fire package-limited "stop" and "switch" broadcasts, caught by the receiver
 * registered at construction. Large icons are cached per download id and dropped on cancel.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.download6.DownloadInfo2;
import com.solnorix.downloader.R;
import com.solnorix.downloader.utils.FileUtil;
import com.solnorix.downloader1.Downloads;
import com.solnorix.downloader1.notification.NotificationOperationReceiver;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;
import util.asynctask.SingleHandlerThread;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The download notification center class is responsible for showing
 * notification for download job.
 *
 */
public class DownloadNotificationCenter implements Handler.Callback {
    public static final String LOG_TAG = "NotificationCenter";
    /**
     * Used only by createDummyIntent, as the content intent for notifications of downloads that
     * are neither finished nor paused.
     */
    public static final String DUMMY_ACTION = "com.solnorix.downloader1.notification.action.dummy";
    public final Context context;
    public final NotificationManager notificationManager;
    /**
     * Bound to the shared SingleHandlerThread looper, so every update runs one at a time on that
     * thread rather than on the caller's.
     */
    public final Handler handler;
    /**
     * Large icons keyed by download id. It is only touched by loadLargeIcon and
     * cancelNotification, which are both synchronized on this instance.
     */
    public final Map<Long, Bitmap> bitmapCache;

    public DownloadNotificationCenter(Context context) {
        this.context = context;
        this.handler = new Handler(SingleHandlerThread.getInstance().getLooper(), this);
        this.bitmapCache = new HashMap<>();

        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        initialize();
    }

    /**
     * Returns true after cancelling when progress display is off, when either the requested or the
     * current control has an id at or past STOP's, or when the state is FAILED. The caller then
     * skips building a notification.
     */
    private boolean cancelIfInactive(DownloadInfo2 downloadInfo) {
        long downloadId = downloadInfo.getId();
        if (!downloadInfo.isShowProgress() ||
                downloadInfo.getIntentControl().id >= Downloads.Control.STOP.id ||
                downloadInfo.getControl().id >= Downloads.Control.STOP.id ||
                downloadInfo.getState() == Downloads.State.FAILED) {
            cancelNotification(downloadId);
            return true;
        }
        return false;
    }

    private PendingIntent createDummyIntent() {
        Intent intent = new Intent();
        intent.setAction(DUMMY_ACTION);
        intent.setPackage(context.getPackageName());
        // A fixed action and request code 0 mean every download gets the same dummy PendingIntent.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    private NotificationCompat.Builder createBuilder(DownloadInfo2 downloadInfo) {

        // The app's package name serves as the notification channel id.
        String channel = AppContext.getContext().getPackageName();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
        // The timestamp is set once, on the first build, and then reused, so the shown time does
        // not jump on every progress update.
        if (downloadInfo.updateTime == 0) {
            downloadInfo.updateTime = System.currentTimeMillis();
        }
        builder.setWhen(downloadInfo.updateTime);
        // Only a finished download is dismissed on tap, and a running one is marked ongoing so it
        // cannot be swiped away.
        builder.setAutoCancel(downloadInfo.getState() == Downloads.State.SUCCESS);
        builder.setOngoing(downloadInfo.isRunning());
        builder.setContentInfo(null);
        builder.setContentText(null);
        return builder;
    }

    private int notificationIdFor(long downloadId) {
        // The decimal string's hash turns the long id into an int. For example, id 5 gives
        // "5".hashCode() = 53. The same value serves as notification id, handler message what, and
        // request code of the action PendingIntents.
        return String.valueOf(downloadId).hashCode();
    }

    private PendingIntent createStopIntent(long downlaodId) {
        Intent actionIntent = new Intent("stop");
        actionIntent.putExtra("id", downlaodId);
        actionIntent.setPackage(context.getPackageName());
        // Stop and switch share this request code but differ in action, so they stay separate
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes the id extra on an existing one.
        return PendingIntent.getBroadcast(context, notificationIdFor(downlaodId), actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createSwitchIntent(long downlaodId) {
        Intent actionIntent = new Intent("switch");
        actionIntent.putExtra("id", downlaodId);
        actionIntent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, notificationIdFor(downlaodId), actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private String getSuccessActionText(String mimeType) {
        // Only the APK mime type gets the install prompt. Any other type, or null, gets the
        // generic text.
        if ("application/vnd.android.package-archive".equals(mimeType)) {
            return context.getString(R.string.download_success_operation_click_to_install);
        }

        return context.getString(R.string.download_success_operation_no);
    }

    /**
     * Uses 1024-based units and two decimals: 512 gives "512 B", 1536 gives "1.50 KB", and 3145728
     * gives "3.00 MB".
     */
    private String formatSize(long value) {
        if (value >= 1024 * 1024) {
            return String.format("%.2f MB", 1.0f * value / 1024 / 1024);
        } else if (value >= 1024) {
            return String.format("%.2f KB", 1.0f * value / 1024);
        } else {
            return String.format("%d B", value);
        }
    }

    /**
     * Returns the cached bitmap unless it is absent or recycled. Otherwise it resolves the icon
     * name as a drawable in this app's package. A name that is empty or does not resolve gives
     * null, and only a BitmapDrawable yields a new bitmap to cache.
     */
    private synchronized Bitmap loadLargeIcon(DownloadInfo2 downloadInfo) {
        Bitmap bitmap = bitmapCache.get(downloadInfo.getId());
        if (bitmap == null || bitmap.isRecycled()) {
            String pkgName = context.getPackageName();
            final String iconResName = downloadInfo.getIconResName();
            int icon = 0;
            if (!TextUtils.isEmpty(iconResName)) {
                icon = context.getResources().getIdentifier(iconResName, "drawable", pkgName);
            }
            if (icon == 0) {
                return null; // you should set icon res name in DownloadInfo.
            }
            Drawable drawable = context.getResources().getDrawable(icon);
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                bitmapCache.put(downloadInfo.getId(), bitmap);
            }
        }
        return bitmap;
    }

    private void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stop");
        intentFilter.addAction("switch");
        // Catches the package-limited "stop" and "switch" broadcasts sent by the notification
        // buttons; being not exported, it only gets this app's broadcasts.
        ContextCompat.registerReceiver(context, new NotificationOperationReceiver(), intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initialize() {
        // Runs once per construction, so each instance registers its own receiver.
        registerActionReceiver();
    }

    /**
     * Setup actions for notification.
     * <p/>
     * for success, click to open the file
     * <p/>
     * for pause, click to continue
     * <p/>
     * for other states: pause or continue and stop actions
     */
    private void applyActions(DownloadInfo2 downloadInfo, NotificationCompat.Builder builder) {

        final long length = downloadInfo.getLength();
        final long progress = downloadInfo.getProgress();
        final long downloadId = downloadInfo.getId();

        // Buttons and the big-text style are added only on Jelly Bean and later, and only before
        // success. A finished download instead gets a tap-to-open content intent below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (downloadInfo.getState() != Downloads.State.SUCCESS) {

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

                if (length > 0) {
                    // The cast truncates to a whole percent, so 999 of 1000 bytes shows "99%".
                    bigTextStyle.bigText((int) (progress * 100.0f / length) + "%");
                }

                builder.setStyle(bigTextStyle);

                // A paused download offers continue with a play icon, and any other control offers
                // pause; both buttons use the same switch intent.
                final boolean paused = downloadInfo.getControl() == Downloads.Control.PAUSE;
                final int icon = paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause;
                final String title = paused ?
                        context.getString(R.string.download_operation_continue) :
                        context.getString(R.string.download_operation_pause);

                builder.addAction(icon, title, createSwitchIntent(downloadId));

                final String btnStopTitle = context.getString(R.string.download_operation_stop);
                builder.addAction(android.R.drawable.ic_menu_close_clear_cancel,
                        btnStopTitle,
                        createStopIntent(downloadId));
            }
        }

        if (downloadInfo.getState() == Downloads.State.SUCCESS) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            final File downloadedFile = new File(downloadInfo.getFilePath());
            String mimeType = FileUtil.getMimeType(downloadedFile);
            String successText = getSuccessActionText(mimeType);
            builder.setContentText(successText);

            // With no mime type the success text is still set, but no content intent is attached,
            // so tapping opens nothing.
            if (!TextUtils.isEmpty(mimeType)) {
                Uri uri;
                // From Android N on, a file URI cannot be handed to another app. A FileProvider
                // content URI with authority package + ".download_provider" is used instead, and
                // the read-permission flag lets the viewer open it.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".download_provider",
                            downloadedFile);
                } else {
                    uri = Uri.fromFile(downloadedFile);
                }
                intent.setDataAndType(uri, FileUtil.getMimeType(downloadedFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
            }
        } else {
            // Tapping a paused download sends the switch broadcast. Every other unfinished state
            // gets the shared dummy intent.
            if (downloadInfo.getControl() == Downloads.Control.PAUSE) {
                builder.setContentIntent(createSwitchIntent(downloadId));
            } else {
                builder.setContentIntent(createDummyIntent());
            }
        }
    }

    /**
     * A description takes precedence over the formatted length. With no description and a length
     * of 0 or less, content info stays empty. When paused, the content text becomes the
     * tap-to-continue prompt, replacing the percent set by applyProgress.
     */
    private void applyContentInfo(DownloadInfo2 downloadInfo, NotificationCompat.Builder builder) {

        final long length = downloadInfo.getLength();
        final String description = downloadInfo.getDescription();
        String contentInfo;

        // set content info
        if (!TextUtils.isEmpty(description)) {
            contentInfo = description; // use developer description first
        } else if (length > 0) {
            // if we do not know file length, do not set it
            contentInfo = formatSize(length);
        } else {
            contentInfo = null;
        }
        builder.setContentInfo(contentInfo);

        if (downloadInfo.getControl() == Downloads.Control.PAUSE) {
            builder.setContentText(context.getString(R.string.download_click_to_continue));
        }
    }

    private void applyProgress(DownloadInfo2 downloadInfo, NotificationCompat.Builder builder) {
        final long length = downloadInfo.getLength();
        final long progress = downloadInfo.getProgress();

        if (downloadInfo.getState() == Downloads.State.SUCCESS) {
            builder.setProgress(0, 0, false);
        } else if (length > 0) {
            // Truncated percent: 250 of 1000 bytes sets the bar to 25 of 100 and the text to
            // "25%". With an unknown length neither is set, and success clears the bar instead.
            int progressPct = (int) (progress * 100.0f / length);
            builder.setProgress(100, progressPct, false);
            builder.setContentText(progressPct + "%");
        }
    }

    private void applyTitleAndIcon(DownloadInfo2 downloadInfo, NotificationCompat.Builder builder) {
        String titleFormatter;

        // A paused download gets the pause title unless its state is EXCEPTION. EXCEPTION also
        // uses the pause title, but puts the error message in the ticker, as FAILED does.
        if (downloadInfo.getControl() == Downloads.Control.PAUSE &&
                downloadInfo.getState() != Downloads.State.EXCEPTION) {
            titleFormatter = context.getString(R.string.download_pause_titile_format, downloadInfo.getName2());
            builder.setContentTitle(titleFormatter);
            builder.setTicker(titleFormatter);
        } else {
            switch (downloadInfo.getState()) {
                case EXCEPTION:
                    titleFormatter = context.getString(R.string.download_pause_titile_format, downloadInfo.getName2());
                    builder.setContentTitle(titleFormatter);
                    builder.setTicker(downloadInfo.getError().errorMsg);
                    break;
                case SUCCESS:
                    titleFormatter = context.getString(R.string.download_success_titile_format, downloadInfo.getName2());
                    builder.setContentTitle(titleFormatter);
                    builder.setTicker(titleFormatter);
                    break;
                case FAILED:
                    titleFormatter = context.getString(R.string.download_fail_prompt_format, downloadInfo.getName2());
                    builder.setContentTitle(titleFormatter);
                    builder.setTicker(downloadInfo.getError().errorMsg);
                    break;
                default:
                    titleFormatter = context.getString(R.string.download_running_titile_format, downloadInfo.getName2());
                    builder.setContentTitle(titleFormatter);
                    builder.setTicker(titleFormatter);
                    break;
            }

        }

        // Running downloads get the system download icon, and all others the download-done icon.
        builder.setSmallIcon(downloadInfo.isRunning() ?
                android.R.drawable.stat_sys_download :
                android.R.drawable.stat_sys_download_done);
        Bitmap bitmap = loadLargeIcon(downloadInfo);
        builder.setLargeIcon(bitmap);
    }

    /**
     * Checks only the show-progress flag and a non-empty error message, not the state. It runs
     * before cancelIfInactive, so a failed download with a message still gets the toast while its
     * notification is cancelled. The toast is posted to the UI thread because this runs on the
     * handler thread.
     */
    private void showFailureToast(DownloadInfo2 downloadInfo) {
        if (!downloadInfo.isShowProgress()) {
            return;
        }

        final String errorMsg = downloadInfo.getError().errorMsg;

        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }

        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, context.getString(R.string.download_fail_prompt_format, errorMsg),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateNotification(DownloadInfo2 downloadInfo) {
        LogUtil.d(LOG_TAG, "[updateNotification] " + downloadInfo.getId());
        showFailureToast(downloadInfo);

        if (cancelIfInactive(downloadInfo)) {
            return;
        }

        // Order matters, because a later step can overwrite the content text from an earlier one:
        // first the percent from applyProgress, then tap-to-continue when paused, then the success
        // text in applyActions.
        NotificationCompat.Builder builder = createBuilder(downloadInfo);
        applyTitleAndIcon(downloadInfo, builder);
        applyProgress(downloadInfo, builder);
        applyContentInfo(downloadInfo, builder);
        applyActions(downloadInfo, builder);
        Notification notification = builder.build();

        // Posting under the same id replaces the download's previous notification rather than
        // adding another.
        notificationManager.notify(notificationIdFor(downloadInfo.getId()), notification);
    }

    public synchronized void cancelNotification(long downlaodId) {
        LogUtil.d(LOG_TAG, "[cancelNotification] " + downlaodId);
        // Dropping the cached icon means a later update for this id loads it again.
        bitmapCache.remove(downlaodId);
        int notificationId = notificationIdFor(downlaodId);
        notificationManager.cancel(notificationId);
        // Removing pending messages with the same what keeps a queued update from posting the
        // notification again after the cancel.
        if (handler.hasMessages(notificationId)) {
            handler.removeMessages(notificationId);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof DownloadInfo2) {
            DownloadInfo2 downloadInfo = (DownloadInfo2) obj;
            updateNotification(downloadInfo);
        }
        // Returning true marks every message handled. Messages without a DownloadInfo2 are simply
        // dropped.
        return true;
    }

    /**
     * A call made while a message for the same download is pending is ignored, even when
     * immediate, so updates coalesce. The queued message keeps the DownloadInfo2 reference it was
     * given and renders that object's fields when it runs.
     */
    public void scheduleUpdate(DownloadInfo2 downloadInfo, boolean immediate) {

        // use downloadId hash code as msg id.
        final int notificationId = notificationIdFor(downloadInfo.getId());

        // keep at most one pending update per download
        if (!handler.hasMessages(notificationId)) {
            Message msg = handler.obtainMessage();
            msg.what = notificationId;
            msg.obj = downloadInfo;
            // Immediate updates wait UPDATE_DELAY_MS / 10 = 50 ms, and others wait 500 ms.
            handler.sendMessageDelayed(msg, immediate ? UPDATE_DELAY_MS / 10 : UPDATE_DELAY_MS);
        }
    }

    /**
     * Base delay for scheduleUpdate; immediate requests wait a tenth of it.
     */
    public static final long UPDATE_DELAY_MS = 500; // half-second
}
