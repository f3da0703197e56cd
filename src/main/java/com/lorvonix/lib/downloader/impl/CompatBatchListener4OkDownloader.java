/*
 * Relays the end of each task in an OkDownload batch, and the end of the whole queue. For a
 * finished task it ends the task's StatUtil timing, finds the caller's parameters by the task's
 * url, and reports the file path on success or a failure otherwise, through onFailedV3 when the
 * listener supports it and onFailed when not. The params map is only read here, and no running
 * list is kept.
 */
package com.lorvonix.lib.downloader.impl;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.lorvonix.lib.downloader.MBDownloaderListener;
import com.lorvonix.lib.downloader.MBDownloaderListenerForBatch;
import com.lorvonix.lib.downloader.MBDownloaderListenerV3;
import com.lorvonix.lib.downloader.util.ErrorUtil;
import com.lorvonix.lib.downloader.util.StatUtil;

import java.util.Map;

/**
 * Passes a batch's events on: each task's end to the listener of its own parameters (found by
 * url), and the end of the queue to the batch listener.
 */
public class CompatBatchListener4OkDownloader implements DownloadContextListener {
    private final MBDownloaderListenerForBatch batchListener;
    private final Map<String, MBDownloaderParamBuilder> params;

    public CompatBatchListener4OkDownloader(MBDownloaderListenerForBatch batchListener, Map<String, MBDownloaderParamBuilder> params) {
        this.batchListener = batchListener;
        this.params = params;
    }

    @Override
    public void taskEnd(DownloadContext context, DownloadTask task, EndCause cause, Exception realCause, int remainCount) {
        boolean ok = cause == EndCause.COMPLETED;
        // Failure text is the cause's string, plus ": " and the exception message when a real
        // cause exists; success leaves it null.
        String error = ok ? null : cause + (realCause == null ? "" : ": " + realCause.getMessage());
        StatUtil.end(task.getUrl(), ok, error);
        // Stats are ended before this lookup, so a url absent from params, or one with no
        // listener, is still logged but gets no callback.
        MBDownloaderParamBuilder p = params.get(task.getUrl());
        MBDownloaderListener listener = p == null ? null : p.listener;
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onResult(task.getFile() == null ? null : task.getFile().getAbsolutePath());
        } else if (listener instanceof MBDownloaderListenerV3) {
            ((MBDownloaderListenerV3) listener).onFailedV3(task.getUrl(), error, ErrorUtil.codeOf(cause, realCause),
                    realCause == null ? String.valueOf(cause) : realCause.toString());
        } else {
            listener.onFailed(task.getUrl(), error);
        }
    }

    @Override
    public void queueEnd(DownloadContext context) {
        if (batchListener != null) {
            batchListener.onBatchFinished();
        }
    }
}
