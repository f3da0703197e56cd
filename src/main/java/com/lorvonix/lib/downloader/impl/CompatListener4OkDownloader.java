/*
 * Adapts OkDownload's DownloadListener1 callbacks for one task to an MBDownloaderListener.
 * taskStart puts the task in the shared running map under its url and taskEnd takes it out, so
 * only between the two can the task be found for cancelling; progress is passed on as it comes. At
 * the end it closes the StatUtil timing and reports a file path on success, or failure text, with
 * a code and reason for V3 listeners.
 */
package com.lorvonix.lib.downloader.impl;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.lorvonix.lib.downloader.MBDownloaderListener;
import com.lorvonix.lib.downloader.MBDownloaderListenerV3;
import com.lorvonix.lib.downloader.util.ErrorUtil;
import com.lorvonix.lib.downloader.util.StatUtil;

import java.util.Map;

/**
 * Passes one OkDownload task's events to an MBDownloaderListener, and keeps the task in the
 * downloader's running list (by url) while it runs so that it can be cancelled.
 */
public class CompatListener4OkDownloader extends DownloadListener1 {
    private final MBDownloaderListener listener;
    private final Map<String, DownloadTask> running;

    public CompatListener4OkDownloader(MBDownloaderListener listener, Map<String, DownloadTask> running) {
        this.listener = listener;
        this.running = running;
    }

    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
        if (running != null) {
            // Keyed by url, so a second task with the same url replaces the first in the map.
            running.put(task.getUrl(), task);
        }
    }

    /**
     * Required by DownloadListener1; retries and connection events are not passed on.
     */
    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        if (listener != null) {
            listener.onProgress(task.getUrl(), currentOffset, totalLength);
        }
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
        if (running != null) {
            // Removed before any callback runs, so a listener reacting to the end no longer finds
            // the task as running.
            running.remove(task.getUrl());
        }
        boolean ok = cause == EndCause.COMPLETED;
        String error = ok ? null : cause + (realCause == null ? "" : ": " + realCause.getMessage());
        StatUtil.end(task.getUrl(), ok, error);
        if (listener == null) {
            return;
        }
        // The V3 reason is the exception's toString (class name and message) or, without one, the
        // cause's string; plain listeners get only the text.
        if (ok) {
            listener.onResult(task.getFile() == null ? null : task.getFile().getAbsolutePath());
        } else if (listener instanceof MBDownloaderListenerV3) {
            ((MBDownloaderListenerV3) listener).onFailedV3(task.getUrl(), error, ErrorUtil.codeOf(cause, realCause),
                    realCause == null ? String.valueOf(cause) : realCause.toString());
        } else {
            listener.onFailed(task.getUrl(), error);
        }
    }
}
