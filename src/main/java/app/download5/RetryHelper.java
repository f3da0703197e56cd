/*
 * Decides whether a failed download may be retried, and returns a strategy with a 2 second delay
 * or null. Only timeouts, unexpected end of stream and connection resets count as retryable. A
 * record per download id counts attempts and how many times in a row the progress has not changed.
 * clearRecord drops that record so the counting starts again.
 */
package app.download5;

import com.solnorix.downloader.retry.RetryStrategy;
import com.solnorix.utils.LogUtil;

import app.download6.DownloadInfo2;
import app.provider.ErrorMatcher;

import java.util.HashMap;
import java.util.Map;

public class RetryHelper {

    public static final int MAX_RETRY_COUNT = 10;
    public static final int MAX_SAME_PROGRESS_RETRIES = 5;
    public static final String TAG = "RetryHelper";
    public static final long RETRY_DELAY_MS = 2000;

    public class RetryRecord {
        public int retryCount;
        public int sameProgressCount;
        public long lastProgress;
    }

    public final Map<Long, RetryRecord> retryRecords = new HashMap<>();

    private boolean isRetryableError(Throwable throwable) {
        if (throwable == null) {
            LogUtil.d(TAG, "throwable is null, can not retry");
            return false;
        }
        return ErrorMatcher.isTimeout(throwable) || ErrorMatcher.isUnexpectedEndOfStream(throwable) || ErrorMatcher.isConnectionReset(throwable);
    }

    public synchronized RetryStrategy getRetryStrategy(DownloadInfo2 ctx) {
        if (!isRetryableError(ctx.getThrowable())) {
            return null;
        }
        long dlid = ctx.getId();
        RetryRecord record = retryRecords.get(dlid);
        if (record == null) {
            record = new RetryRecord();
            retryRecords.put(dlid, record);
        }
        // The old count is checked before the increment. Calls that see counts 0 through 10 pass,
        // so the twelfth call sees 11 and gets null.
        final int retryCount = record.retryCount;
        record.retryCount++;
        if (retryCount > MAX_RETRY_COUNT) {
            LogUtil.d(TAG, "beyond max retry count, can not retry");
            return null;
        }
        int samePorgressCount = record.sameProgressCount;
        long downloadProgress = ctx.getProgress();
        // A new record starts with lastProgress 0, so a download still at progress 0 counts as
        // stalled from its first call. Six stalled calls in a row push the count to 6 and stop
        // retries.
        if (record.lastProgress == downloadProgress) {
            samePorgressCount += 1;
        } else {
            samePorgressCount = 0;
        }

        if (samePorgressCount > MAX_SAME_PROGRESS_RETRIES) {
            LogUtil.d(TAG, "beyond max retry count for same progress, can not retry");
            return null;
        }
        // These fields are saved only on the success path, but retryCount has already grown on
        // every call.
        record.lastProgress = downloadProgress;
        record.sameProgressCount = samePorgressCount;
        return new RetryStrategy(RETRY_DELAY_MS);
    }

    public synchronized void clearRecord(DownloadInfo2 ctx) {
        retryRecords.remove(ctx.getId());
    }
}
