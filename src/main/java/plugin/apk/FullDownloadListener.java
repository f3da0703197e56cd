/*
 * Handles the downloader's callbacks for a full plugin file download started by
 * NewFileUpdater.doFullUpdate. On success it reports the cost and calls onFullUpdateFilePrepared,
 * which verifies, renames and dependency-checks the file. Any exception there becomes a
 * DOWNLOAD_FAIL callback. Unlike the delta listener, onResult clears the updating flag in a
 * finally block, because onFullUpdateFilePrepared does not clear it. A failed background download
 * is retried once through FullRetryTask, and progress is passed on unchanged.
 */
package plugin.apk;

import android.widget.Toast;

import app.common.ThreadPools;
import app.plugin3.PluginManager;
import app.plugin3.PluginPrefs;

import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.bean.PluginItem;
import com.solnorix.utils.AppContext;
import com.lorvonix.lib.downloader.MBDownloaderListener;

import java.io.File;

public class FullDownloadListener implements MBDownloaderListener {
    public final NewFileUpdater outer;
    public final PluginItem item;
    public final long startTime;
    public final File file;
    /**
     * Number of retries already scheduled. It goes from 0 to 1 only in background mode.
     */
    public int attemptCount;

    public FullDownloadListener(NewFileUpdater outer, PluginItem item, long startTime, File file) {
        this.outer = outer;
        this.item = item;
        this.startTime = startTime;
        this.file = file;
    }

    @Override
    public void onResult(String path) {
        if (PluginPrefs.isInternalTest(AppContext.getContext()) || PluginManager.getInstance().isDebugMode()) {
            // Debug-only check of the downloaded file, which is named by the full file digest in
            // cacheDir.
            File file = new File(outer.cacheDir, item.getFileDigest());
            outer.logD("[NewFileUpdater][doFullUpdate][download] SUCCESS, file.exists=%s", file.exists());
        }
        outer.reportDownloadCost(startTime);

        try {
            outer.onFullUpdateFilePrepared(item);
            if (PluginPrefs.isInternalTest(AppContext.getContext()) || PluginManager.getInstance().isDebugMode()) {
                Toast.makeText(AppContext.getContext(), "plugin full success, name=: " + item.packageName, Toast
                        .LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            outer.listener.onFail(outer.appId, item.versionCode, ErrorCode.DOWNLOAD_FAIL.errorCode, e.toString());
        } finally {
            // Runs after success and after failure, so the updater accepts a new doUpdateAsync
            // call once this callback returns.
            outer.setUpdating(false);
        }
    }

    @Override
    public void onFailed(final String url, String errorMessage) {
        outer.logD("[download] FAIL, errorCode: %s, errorMessage: %s", ErrorCode.DOWNLOAD_FAIL.errorCode,
                errorMessage);
        // Background downloads are retried once before the failure is reported.
        if (NewFileUpdater.ACTION_BG_DOWNLOAD.equals(outer.action) && attemptCount < 1) {
            // Incremented before queueing, so a failed retry delivered to this same listener is
            // reported instead of being retried again.
            attemptCount++;
            ThreadPools.getExecutor().execute(new FullRetryTask(this, this));
        } else {
            outer.reportDownloadFailure(url, errorMessage);
            outer.setUpdating(false);
            outer.listener.onFail(outer.appId, item.versionCode, ErrorCode.DOWNLOAD_FAIL.errorCode, errorMessage);
        }
    }

    @Override
    public void onProgress(String url, long finishedSize, long totalSize) {
        outer.logD("[NewFileUpdater][download] PROGRESS, downloaded: %s, total: %s", finishedSize, totalSize);
        outer.listener.onProgress(outer.appId, item.versionCode, finishedSize, totalSize);
    }
}
