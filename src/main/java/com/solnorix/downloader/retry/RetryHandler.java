package com.solnorix.downloader.retry;

import com.solnorix.downloader.provider.DownloadInfo;

/**
 * Decides whether a failed download is tried again.
 */
public interface RetryHandler {

    /** The strategy for retrying, or null to let the download fail. */
    RetryStrategy getRetryStrategy(DownloadInfo downloadInfo);

    /** The download failed for good. */
    void onFail(DownloadInfo downloadInfo);
}
