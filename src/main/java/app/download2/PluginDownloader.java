/*
 * Downloads one URL into an app-private temp directory through MBDownloader and reports percent
 * progress, success or failure to a DownloadCallback. The target file is files/plugin_dl_temp/<md5
 * of url>.volatile, so every download of the same URL writes to the same path. download stores the
 * MBDownloader it creates in the downloader field, and cancel uses that field, so cancel only has
 * an effect after download has been called. Listener events are forwarded straight to the
 * callback.
 */
package app.download2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.solnorix.utils.AppContext;
import com.lorvonix.lib.downloader.MBDownloaderListener;
import com.lorvonix.lib.downloader.impl.MBDownloader;
import com.lorvonix.lib.util.MD5Util;

import java.io.File;

public
class PluginDownloader {

    public static final String TEMP_SUFFIX = ".volatile";
    public static final String TEMP_DIR_NAME = "plugin_dl_temp";

    public static final int BUFFER_SIZE = 16384;

    /**
     * Bound to the main looper at construction, so any task posted through runOnMain runs on the
     * UI thread.
     */
    public Handler mainHandler;

    public MBDownloader downloader;

    public String url;

    public
    PluginDownloader(String url) {
        this(url, 0L);
    }

    public
    PluginDownloader(String url, long timeoutMills) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.url = url;
    }

    private
    File getUrlTempFile() {
        // The name depends only on the URL, so two PluginDownloader instances for the same URL
        // resolve to the same file.
        return getVolatileFile(MD5Util.md5(url));
    }

    private
    File getTempDir() {
        File dir = new File(AppContext.getContext().getFilesDir(), TEMP_DIR_NAME);
        // The directory is created on first use and checked again on every call, so later calls
        // find it already in place.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private
    File getTempFileFor(String name) {
        // Appending the current millis makes the name differ on each call, unlike getUrlTempFile,
        // which is stable per URL.
        long current = System.currentTimeMillis();
        return getVolatileFile(MD5Util.md5(name + current));
    }

    private
    File getVolatileFile(String name) {
        return new File(getTempDir(), String.format("%s%s", name, TEMP_SUFFIX));
    }

    private
    void runOnMain(Runnable task) {
        mainHandler.post(task);
    }

    public
    void cancel() {
        // Uses the URL as the task identity passed to the downloader. Before download has run, the
        // field is null and nothing happens.
        if (downloader != null)
            downloader.cancel(url);
    }

    @WorkerThread
    public
    void download(@NonNull final DownloadCallback callback) {

        final File tempFile = getUrlTempFile();

        // A fresh downloader is created on each call and replaces the previous reference, so
        // cancel reaches only the most recent one.
        downloader = new MBDownloader(AppContext.getContext());

        // The directory and the file name are split out of tempFile because startDownload takes
        // them as separate arguments.
        downloader.startDownload(url, tempFile.getParentFile().getAbsolutePath(), tempFile.getName(), new MBDownloaderListener() {
            @Override
            public void onProgress(String taskId, long currProgress, long maxProgress) {
                // The multiplication happens before the division to keep integer precision. For
                // example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                int percent = (int) (currProgress * 100 / maxProgress);
                callback.onProgress2(percent);
            }

            @Override
            public void onResult(String taskId) {
                // Hands back the same File computed before the start, not a path reported by the
                // listener.
                callback.onSuccess(tempFile);
            }

            @Override
            public void onFailed(String taskId, String errorMsg) {
                // an already existing file counts as a finished download
                if ("文件已存在".equals(errorMsg))
                    callback.onSuccess(tempFile);
                else callback.onFailure(new Exception(errorMsg));
            }
        }, true);
    }

    /**
     * A no-op implementation of every callback method, so callers can override only the ones they
     * need.
     */
    public static
    class SimpleDownloadCallback implements DownloadCallback {

        @Override
        public
        void onFailure(Throwable throwable) {

        }

        @Override
        public
        void onProgress2(int progress) {

        }

        @Override
        public
        void onSuccess(File file) {

        }
    }

    /**
     * Progress arrives as an integer percent computed in download; onSuccess receives the temp
     * file the data was written to.
     */
    public
    interface DownloadCallback {

        void onProgress2(int progress);

        void onFailure(Throwable throwable);

        void onSuccess(File file);
    }
}
