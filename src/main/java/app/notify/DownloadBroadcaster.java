/*
 * Builds and sends the app's download status broadcasts. Each static method fills an Intent with a
 * status action and the download id, adds byte counts, a percent or a file path where the status
 * has one, and delivers it only to this app's own package. No instance state is kept. The one
 * piece of state it touches is the ratio field of the DownloadInfo2 passed to sendProgress, which
 * remembers the last percent sent so small changes can be skipped.
 */
package app.notify;

import android.content.Context;
import android.content.Intent;

import app.download6.DownloadInfo2;

/**
 * send broadcast when download file's status change
 *
 */
public class DownloadBroadcaster {

    /**
     * Setting the package makes the broadcast go only to receivers inside this app, so download
     * ids and file paths are not delivered to other apps. Every send method routes through here
     * except sendComplete, which sets the package inline with the same effect.
     */
    public static void sendBroadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendCreate(Context context, long downloadId) {
        Intent intent = new Intent();
        intent.setAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_CREATE");
        intent.putExtra("download_id", downloadId);
        sendBroadcast(context, intent);
    }

    @Deprecated
    public static void sendComplete(Context context, DownloadInfo2 downloadInfo) {
        Intent intent = new Intent();
        intent.putExtra("download_id", downloadInfo.getId());
        intent.setAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_COMPLETE");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Sends the byte counts under the progress action and keys that DownloadEventHub reads for
     * progress.
     */
    public static void sendStartWithProgress(Context context, long downloadId, long downloadedLength, long length) {
        Intent intent = new Intent();
        intent.setAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_PROGRESS");
        intent.putExtra("download_id", downloadId);
        intent.putExtra("length", length);
        // The key spelling must match the one DownloadEventHub reads with getLongExtra, or
        // listeners receive the default -1 instead of the byte count.
        intent.putExtra("downlaoded_length", downloadedLength);
        sendBroadcast(context, intent);
    }

    public static void sendStart(Context context, long downloadId) {
        Intent intent = new Intent();
        intent.setAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_START");
        intent.putExtra("download_id", downloadId);
        sendBroadcast(context, intent);
    }

    /**
     * Percent is progress bytes times 100 over length, so 250 of 1000 bytes gives 25.0. A length
     * of 0 yields 0 rather than dividing by zero.
     */
    public static void sendProgress(Context context, DownloadInfo2 downloadInfo) {
        Intent intent = new Intent();

        float progressPct;
        if (downloadInfo.getLength() == 0) {
            progressPct = 0;
        } else {
            progressPct = downloadInfo.getProgress() * 100.0f / downloadInfo.getLength();
        }

        // skip changes below the threshold unless the download is finished
        if (Math.abs(progressPct - downloadInfo.ratio) < PROGRESS_THRESHOLD && progressPct < 100) {
            return;
        }

        // Ratio changes only when a broadcast goes out, so the threshold is measured from the last
        // value sent. With ratio 24.5, a new 25.0 is skipped, while 25.5 is sent and becomes the
        // new ratio. Any value of 100 or more is always sent.
        downloadInfo.ratio = progressPct;

        intent.putExtra("download_id", downloadInfo.getId());
        intent.putExtra("progress_percent", progressPct);
        intent.putExtra("length", downloadInfo.getLength());
        intent.setAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_PROGRESS_CHANGED");

        sendBroadcast(context, intent);
    }

    public static void sendPause(Context context, long downloadId) {
        Intent intent = new Intent();
        intent.setAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_PAUSE");
        intent.putExtra("download_id", downloadId);
        sendBroadcast(context, intent);
    }

    public static void sendFail(Context context, long downloadId) {
        Intent intent = new Intent();
        intent.setAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_FAIL");
        intent.putExtra("download_id", downloadId);
        sendBroadcast(context, intent);
    }

    public static void sendStop(Context context, long downloadId) {
        Intent intent = new Intent();
        intent.setAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_STOP");
        intent.putExtra("download_id", downloadId);
        sendBroadcast(context, intent);
    }

    /**
     * The path travels as the file_path extra, which DownloadEventHub reads and hands to
     * onSuccess.
     */
    public static void sendSuccess(Context context, long downloadId, String filePath) {
        Intent intent = new Intent();
        intent.setAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_SUCCESS");
        intent.putExtra("download_id", downloadId);
        intent.putExtra("file_path", filePath);
        sendBroadcast(context, intent);
    }

    /**
     * Measured in percentage points, the same unit as progressPct and ratio in sendProgress.
     */
    public static final float PROGRESS_THRESHOLD = 1.0f;// 1%
}
