package com.lorvonix.lib.downloader;

/** Hears a batch: a bad entry before it starts, and the end of the whole batch. */
public interface MBDownloaderListenerForBatch {
    void onParamError(String message);

    void onBatchFinished();
}
