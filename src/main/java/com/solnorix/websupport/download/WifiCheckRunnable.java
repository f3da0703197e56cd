/*
 * Decides whether a requested download may start now: on Wi-Fi it starts it at once through
 * FileDownloadManager, and off Wi-Fi it asks the user first with an alert dialog whose right
 * button starts the same download. The context comes from the task's FileApi; with no context, or
 * with a non-Activity context off Wi-Fi, nothing happens and the download is not started.
 */
package com.solnorix.websupport.download;

import dialog.BusinessAdapter;

import android.app.Activity;
import android.content.Context;

import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.utils.network.NetworkUtil;

import app.download.FileDownloadManager;

import resources.R;

public class WifiCheckRunnable implements Runnable {

    /**
     * Package-private so WifiDialogListener can start the same download from these two fields.
     */
    final DownloadFileTask downloadTask;
    final FileApi.DownloadParam downloadParam;

    public WifiCheckRunnable(DownloadFileTask downloadTask,
                      FileApi.DownloadParam downloadParam) {
        this.downloadTask = downloadTask;
        this.downloadParam = downloadParam;
    }

    @Override
    public void run() {
        Context context = FileApi.getContextOf(downloadTask.fileApi);
        if (context == null) {
            return;
        }

        if (!NetworkUtil.isWifiConnected(context)) {
            if (context instanceof Activity) {
                // Texts come through getStringResourceStatic, so a missing application context
                // gives empty strings rather than an exception.
                String title = FileApi.getStringResourceStatic(downloadTask.fileApi,
                        R.string.download_notice_title);
                String details = FileApi.getStringResourceStatic(downloadTask.fileApi,
                        R.string.download_notice_content);
                String leftBtnText = FileApi.getStringResourceStatic(downloadTask.fileApi,
                        R.string.download_notice_left_btn_text);
                String rightBtnText = FileApi.getStringResourceStatic(downloadTask.fileApi,
                        R.string.download_notice_right_btn_text);
                DialogParams dialogParams = new DialogParams(title, details, DialogLevel.ALERT,
                        leftBtnText, rightBtnText);
                BusinessAdapter.createDialog((Activity) context,
                        dialogParams, new WifiDialogListener(this)).show();
            }
        } else {
            FileDownloadManager.getInstance().download(downloadParam, downloadTask.fileApi);
        }
    }
}
