package com.solnorix.downloader.retry;

/**
 * How a broken download is retried: after waiting this long. A null strategy means no retry.
 */
public class RetryStrategy {

    /** Wait before the retry, in milliseconds (read by DownloadTask). */
    public long waitTime;
    /** Wait before the retry, in milliseconds (read by HttpSingleThreadDownloadTask). */
    public long waitInMillis;

    public RetryStrategy() {
    }

    public RetryStrategy(long waitInMillis) {
        this.waitTime = waitInMillis;
        this.waitInMillis = waitInMillis;
    }
}
