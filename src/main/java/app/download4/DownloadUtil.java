/*
 * Downloads a URL to a file on a background thread, with a streaming copy, progress callbacks and
 * cancellation. startDownload wraps the request in a DownloadTask2, runs it on a cached thread
 * pool and returns the task so callers can cancel it. The task checks external storage and the
 * URL, then sends the request with a passport header and checks free space against the content
 * length. It then copies the body in chunks and reports onSuccess or onFailed with an ERROR_ code,
 * all on the worker thread.
 */
package app.download4;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.solnorix.service.IPassportService;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.util.thread.ExecutorUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class DownloadUtil {
    /**
     * Shared by every download: each task builds its client from this builder when it runs, so
     * changes made through getClientBuilder apply to downloads started afterwards.
     */
    public static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true);

    public static OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    public static final int ERROR_STORAGE_UNMOUNTED = 1;
    public static final int ERROR_NO_SPACE = 2;
    public static final int ERROR_EMPTY_RESPONSE = 3;
    public static final int ERROR_IO = 4;
    public static final int ERROR_INVALID_URL = 5;

    public static long getAvailableStorage() {
        return getAvailableStorageBytes();
    }

    public static DownloadTask2 startDownload(DownloadRequest downloadRequest, DownloadListener2 downloadListener2, ProgressListener progressListener) {
        DownloadTask2 downloadTask = new DownloadTask2(downloadRequest, downloadListener2, progressListener);
        ExecutorUtils.cachedThreadExecutor().execute(downloadTask);
        return downloadTask;
    }

    public static long getAvailableStorageBytes() {
        // From API 18, StatFs reports available bytes; older versions use File.getUsableSpace
        // instead. Both measure the external storage directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return statFs.getAvailableBytes();
        } else {
            return Environment.getExternalStorageDirectory().getUsableSpace();
        }
    }

    public interface DownloadListener2 {
        void onFailed(int errorCode);

        void onSuccess();
    }

    public static class DownloadRequest {
        public String url;
        public File targetFile;

        public DownloadRequest(String url, File targetFile) {
            this.url = url;
            this.targetFile = targetFile;
        }
    }

    public interface ProgressListener {
        void onProgress(long downloadedSize, long totalSize, boolean isFinished);
    }

    public static class DownloadTask2 implements Runnable {
        public DownloadRequest request;
        public DownloadListener2 listener;
        /**
         * Upper bound on the bytes taken per read: 100 KiB, which is 102400.
         */
        public long bufferSize = 100 * 1024;
        public long downloadedBytes = 0;
        /**
         * call and cancelled are volatile so that cancel on another thread sees the call set by
         * run, and run sees the flag.
         */
        public volatile Call call;
        public volatile boolean cancelled = false;
        public ProgressListener progressListener;

        public DownloadTask2(DownloadRequest downloadRequest, DownloadListener2 downloadListener2, ProgressListener progressListener) {
            request = downloadRequest;
            listener = downloadListener2;
            this.progressListener = progressListener;
        }

        private void notifyFailed(int errorCode) {
            if (listener != null) {
                listener.onFailed(errorCode);
            }
        }

        private void notifyProgress(long downloadedSize, long totalSize, boolean isFinished) {
            if (progressListener != null) {
                progressListener.onProgress(downloadedSize, totalSize, isFinished);
            }
        }

        private void notifySuccess() {
            if (listener != null) {
                listener.onSuccess();
            }
        }

        /**
         * Sets the flag first, so a task whose call does not exist yet still stops, because run
         * checks the flag right after creating the call.
         */
        public void cancel() {
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                notifyFailed(ERROR_STORAGE_UNMOUNTED);
                return;
            }
            //检查URL
            HttpUrl url = HttpUrl.parse(request.url);
            if (url == null) {
                notifyFailed(ERROR_INVALID_URL);
                return;
            }
            OkHttpClient okHttpClient = getClientBuilder().build();
            call = okHttpClient.newCall(new Request.Builder().addHeader("passport", ApiManager.getImpl(IPassportService.class).getPassport()).url(request.url).build());
            // Covers a cancel that arrived before call was assigned. The cancelled call then fails
            // in execute with an IOException, which is reported as ERROR_IO.
            if (cancelled) {
                call.cancel();
            }
            try {
                Response execute = call.execute();
                if (execute != null && execute.isSuccessful()) {
                    ResponseBody body = execute.body();
                    if (body == null) {
                        notifyFailed(ERROR_EMPTY_RESPONSE);
                        return;
                    }
                    // contentLength is -1 when the server sends no length, so the space check
                    // passes and isFinished below never becomes true.
                    long contentLength = body.contentLength();
                    long availableStorage = getAvailableStorage();
                    if (contentLength > availableStorage) {
                        body.close();
                        notifyFailed(ERROR_NO_SPACE);
                        return;
                    }
                    BufferedSink buffer = Okio.buffer(Okio.sink(request.targetFile));
                    Source source = Okio.buffer(Okio.source(body.byteStream()));
                    try {
                        // Each chunk read into sinkBuffer is written to the file straight away
                        Buffer sinkBuffer = new Buffer();
                        // A cancel ends the loop, but the file is still flushed and closed, and
                        // neither callback fires. A read of -1 means the body is exhausted.
                        while (!cancelled) {
                            long read = source.read(sinkBuffer, bufferSize);
                            if (read <= 0) {
                                break;
                            }
                            buffer.write(sinkBuffer, read);
                            downloadedBytes += read;
                            // For example, contentLength 250000 with full 102400-byte reads
                            // reports 102400, 204800 and 250000, and only the last is flagged
                            // finished.
                            boolean isFinished = downloadedBytes == contentLength;
                            notifyProgress(downloadedBytes, contentLength, isFinished);
                        }
                        buffer.flush();
                    } finally {
                        try {
                            buffer.close();
                        } finally {
                            source.close();
                        }
                    }
                    if (!cancelled) {
                        notifySuccess();
                    }
                } else {
                    // Any non-2xx status is reported as ERROR_EMPTY_RESPONSE after its body is
                    // closed.
                    if (execute != null && execute.body() != null) {
                        execute.body().close();
                    }
                    notifyFailed(ERROR_EMPTY_RESPONSE);
                }
            } catch (IOException e) {
                // An IOException from execute, from opening the target file or from the copy,
                // including one caused by a cancel during the transfer, ends as ERROR_IO.
                e.printStackTrace();
                notifyFailed(ERROR_IO);
            }
        }
    }
}
