/*
 * Decides, for each failed download, whether a network error should be retried and after what
 * delay. getRetryStrategy keeps one Snapshot per URI in a shared map and counts total retries and
 * retries that made no progress. It returns null when the error is not retryable or either limit
 * is passed. onFail drops the URI's snapshot. Both methods are synchronized because they share
 * that map.
 */
package com.solnorix.downloader.retry;

import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.downloader.utils.ExceptionUtils;
import com.solnorix.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class DefaultRetryHandler implements RetryHandler {

    public static final String TAG = "DefaultRetryHandler";

    public static final long WAIT_TIME_IN_MILLIS_TO_RETRY = 2 * 1000;

    public static final int MAX_RETRY_COUNT = 10;
    public static final int MAX_SAME_PROGRESS_RETRY_COUNT = 5;

    public final Map<String, Snapshot> mSnapshotMap;

    public DefaultRetryHandler() {
        mSnapshotMap = new HashMap<>();
    }

    /**
     * Only timeouts, unexpected end of stream, and reset or closed connections are retryable. A
     * null throwable is refused.
     */
    private boolean canHandleException(Throwable throwable) {
        boolean canHandle = false;
        if (throwable == null) {
            LogUtil.d(TAG, "throwable is null, can not retry");
            return canHandle;
        }

        // 网络异常
        if (ExceptionUtils.isTimeoutException(throwable)
                || ExceptionUtils.isUnexpectedEndOfStreamException(throwable)
                || ExceptionUtils.isConnectionResetException(throwable)
                || ExceptionUtils.isConnectionClosedException(throwable)
        ) {
            canHandle = true;
        }
        return canHandle;
    }

    @Override
    public synchronized RetryStrategy getRetryStrategy(DownloadInfo downloadInfo) {
        final Throwable throwable = downloadInfo.getThrowable();

        if (!canHandleException(throwable)) {
            return null;
        }

        final String downloadId = downloadInfo.getUri();
        // Snapshots are keyed by URI, so every download of the same URI shares one set of
        // counters.
        Snapshot snapshot = mSnapshotMap.get(downloadId);

        if (snapshot == null) {
            snapshot = new Snapshot();
            mSnapshotMap.put(downloadId, snapshot);
        }

        // The new count is written back only after both checks pass, so a refused attempt leaves
        // the snapshot unchanged. With 10 retries already recorded, the next call computes 11 > 10
        // and returns null.
        int totalRetryCount = snapshot.totalRetryCount;
        ++totalRetryCount;

        // 已经超过最大错误次数，不再处理
        if (totalRetryCount > MAX_RETRY_COUNT) {
            LogUtil.d(TAG, "beyond max retry count, can not retry");
            return null;
        }

        int sameProgressRetryCount = snapshot.sameProgressRetryCount;
        final long nowProgress = downloadInfo.getProgress();
        // The count resets to 0 whenever progress has moved and grows by one while it stays put.
        // Six straight failures at the same progress reach 6 > 5 and are refused.
        if (snapshot.lastProgress == nowProgress) {
            ++sameProgressRetryCount;
        } else {
            sameProgressRetryCount = 0;
        }
        // 相同进度重试次数已经超过最大的相同进度重试
        if (sameProgressRetryCount > MAX_SAME_PROGRESS_RETRY_COUNT) {
            LogUtil.d(TAG, "beyond max retry count for same progress, can not retry");
            return null;
        }

        // 记录上次重试信息
        snapshot.lastProgress = nowProgress;
        snapshot.totalRetryCount = totalRetryCount;
        snapshot.sameProgressRetryCount = sameProgressRetryCount;

        final RetryStrategy strategy = new RetryStrategy();
        strategy.waitTime = WAIT_TIME_IN_MILLIS_TO_RETRY;

        LogUtil.d(TAG, "retry download : " + downloadInfo.getUri() + ", throwable: " + throwable.getClass().getSimpleName());
        return strategy;
    }

    @Override
    public synchronized void onFail(DownloadInfo downloadInfo) {
        // Clearing the snapshot gives a later download of the same URI the full retry budget
        // again.
        mSnapshotMap.remove(downloadInfo.getUri());
    }

    /**
     * Mutable per-URI counters, read and written only inside the handler's synchronized methods.
     */
    public class Snapshot {

        public long lastProgress;
        public int sameProgressRetryCount;
        public int totalRetryCount;

        private Snapshot() {
        }
    }
}
