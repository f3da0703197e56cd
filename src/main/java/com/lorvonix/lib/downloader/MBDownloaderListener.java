package com.lorvonix.lib.downloader;

/** Hears one download: progress in bytes, then the saved file's path, or a failure. */
public interface MBDownloaderListener {
    void onProgress(String url, long finishedSize, long totalSize);

    void onResult(String path);

    void onFailed(String url, String errorMessage);
}
