package com.solnorix.downloader.task;

import com.solnorix.downloader.provider.DownloadInfo;

/**
 * Events of one download, in order: onPending, onStart, onStep/onProgress..., then onSuccess,
 * onFail, onPause or onDelete.
 */
public interface DownloadListener {

    void onPending(DownloadInfo info);

    void onStart(DownloadInfo info);

    void onStep(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onSuccess(DownloadInfo info);

    void onFail(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onDelete(DownloadInfo info);
}
