/*
 * Button listener for the non-Wi-Fi download prompt: the left button only closes the dialog, and
 * the right button starts the download held by the WifiCheckRunnable, with its parameters and
 * FileApi, then closes it.
 */
package com.solnorix.websupport.download;

import dialog.BaseDialog;

import app.download.FileDownloadManager;

import android.view.View;

import dialoglistener.DialogButtonListener;

public class WifiDialogListener implements DialogButtonListener {

    private final WifiCheckRunnable wifiCheckRunnable;

    public WifiDialogListener(WifiCheckRunnable wifiCheckRunnable) {
        this.wifiCheckRunnable = wifiCheckRunnable;
    }

    @Override
    public void onLeftBtnClick(BaseDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onRightBtnClick(BaseDialog dialog, View v) {
        FileDownloadManager.getInstance().download(
                wifiCheckRunnable.downloadParam,
                wifiCheckRunnable.downloadTask.fileApi
        );
        dialog.dismiss();
    }
}
