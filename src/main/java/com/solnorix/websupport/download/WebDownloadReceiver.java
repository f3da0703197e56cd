/*
 * Handles the system download manager's broadcast for a finished download: it looks up the
 * download by the id in the intent, reads its MIME type, local path and status, and forwards the
 * outcome to FileDownloadManager. A successful download also shows a completion toast; any other
 * status is reported as a failure with the path that was found, which may be null.
 */
package com.solnorix.websupport.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.solnorix.utils.AppContext;

import app.download.FileDownloadManager;

import resources.R;

import toast2.ToastHub;

public class WebDownloadReceiver extends BroadcastReceiver {

    public DownloadManager downloadManager;

    public WebDownloadReceiver() {
        // The manager is fetched from the application context, not the receiving context, once per
        // receiver instance.
        downloadManager = (DownloadManager)
                AppContext.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id falls back to -1, which ends handling without any query.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId == -1) {
            onInvalidDownload();
            return;
        }

        handleDownloadId(downloadId);
    }

    private void handleDownloadId(long downloadId) {
        Cursor cursor = queryDownload(downloadId);
        // An unknown id yields no first row; then nothing is reported and only the cursor is
        // closed.
        if (cursor != null && cursor.moveToFirst())  {
            String mediaType = cursor.getString(
                    cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            String path = null;
            // Above Android 6.0 (API 23) the path comes from the local URI column, so a file URI
            // for /sdcard/Download/a.pdf gives the path /sdcard/Download/a.pdf, and a null URI
            // leaves the path null. Older versions read the local filename column directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                String pathUri = cursor.getString(cursor.getColumnIndex(
                        DownloadManager.COLUMN_LOCAL_URI));
                if (pathUri != null) {
                    Uri uri = Uri.parse(pathUri);
                    path = uri.getPath();
                }
            } else {
                path = cursor.getString(cursor.getColumnIndex(
                        DownloadManager.COLUMN_LOCAL_FILENAME));
            }
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL) {
                notifyDownloadComplete(path, mediaType);
            } else {
                FileDownloadManager.getInstance().onDownloadFailed(path);
            }
        }
        closeQuietly(cursor);
    }

    private void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Cursor queryDownload(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        return downloadManager.query(query);
    }

    private void onInvalidDownload() {
    }

    private void notifyDownloadComplete(String path, String mediaType) {
        String msg = AppContext.getContext().getString(R.string.download_complete);
        ToastHub.getMainController().show(msg);
        notifyFileDownloaded(path, mediaType);
    }

    /**
     * 通知文件已下载的消息。
     *
     * @param fileName  文件名
     * @param mimeType  mimeType
     */
    private void notifyFileDownloaded(String fileName, String mimeType) {
       FileDownloadManager.getInstance().onDownloadComplete(fileName, mimeType);
    }
}
