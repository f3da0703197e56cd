package com.solnorix.websupport.download;

import dialog.BaseDialog;

import downloader.FileDownloader;

import android.view.View;

import listener.DialogClickListener;

public class WifiDialogListener extends DialogClickListener {

    private final WifiCheckRunnable wifiCheckRunnable;

    public WifiDialogListener(WifiCheckRunnable wifiCheckRunnable) {
        this.wifiCheckRunnable = wifiCheckRunnable;
    }

    @Override
    public void onNegativeClick(BaseDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(BaseDialog dialog, View v) {
        FileDownloader.getInstance().download(
                wifiCheckRunnable.downloadParam,
                wifiCheckRunnable.downloadTask.fileApi
        );
        dialog.dismiss();
    }
}
