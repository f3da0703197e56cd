package com.lorvonix.lib.update.impl;

import com.lorvonix.lib.update.impl.core.DefaultDownloadListener;

/** How a found version is fetched: who hears the download, and whether to install after it. */
public class AutoUpdateSettings {
    private final DefaultDownloadListener downloadListener;
    private final boolean installApkAfterDownload;

    public AutoUpdateSettings(DefaultDownloadListener downloadListener, boolean installApkAfterDownload) {
        this.downloadListener = downloadListener;
        this.installApkAfterDownload = installApkAfterDownload;
    }

    public DefaultDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public boolean isInstallApkAfterDownload() {
        return installApkAfterDownload;
    }
}
