package com.lorvonix.lib.downloader;

/** A download listener that also gets a failure's code (see ErrorUtil) and cause. */
public interface MBDownloaderListenerV3 extends MBDownloaderListener {
    void onFailedV3(String url, String errorMessage, int errorCode, String reason);
}
