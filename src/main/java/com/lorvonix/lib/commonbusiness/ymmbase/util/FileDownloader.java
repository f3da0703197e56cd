/*
 * Downloads a URL to a file on a background thread and reports progress and the outcome through
 * callbacks. Each download method wraps the parameters, a callback and an optional progress
 * listener in a DownloadTask and hands it to a cached thread pool, so the method returns at once
 * and every callback fires on that worker thread. Before streaming the body into the output file
 * in chunks, the task checks the external storage state, the URL syntax, the HTTP status, that a
 * body is present, and the declared length against free space. Failures are reported as one of the
 * CODE_ constants, and V2 callbacks also receive a text message.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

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

public class FileDownloader {
    /**
     * Shared, public and mutable builder. Each task calls build() on it, so a change made here
     * before a download applies to that download's client. Connect, read and write timeouts are 10
     * seconds each.
     */
    public static OkHttpClient.Builder sOkBuilder;

    static {
        sOkBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
    }

    /**
     * Returns immediately, and the callback runs later on a pool thread rather than the caller's
     * thread.
     */
    public static void download(Params param, DownloadCallback downloadCallback, ProgressListener listener) {
        ExecutorUtils.cachedThreadExecutor().execute(new DownloadTask(param, downloadCallback, listener));
    }

    public static void download(Params param, DownloadCallbackV2 downloadCallback, ProgressListener listener) {
        ExecutorUtils.cachedThreadExecutor().execute(new DownloadTask(param, downloadCallback, listener));
    }

    /**
     * Codes passed to onFailed. CODE_UNEXPECTED_URL is also used when the response declares a
     * length of zero or less, not only when the URL cannot be parsed.
     */
    public static final int CODE_SD_CARD_UNMOUNTED = 1;
    public static final int CODE_SPACE_NOT_ENOUGH = 2;
    public static final int CODE_NETWORK_ERROR = 3;
    public static final int CODE_IO_ERROR = 4;
    public static final int CODE_UNEXPECTED_URL = 5;

    public interface DownloadCallback {
        void onFailed(int errorCode);

        void onSuccess();
    }

    /**
     * Works like DownloadCallback, but onFailed also receives a readable message such as "invalid
     * URL=" followed by the URL.
     */
    public interface DownloadCallbackV2 {
        void onFailed(int errorCode, String errorMsg);

        void onSuccess();
    }

    public static class Params {
        public String fileUrl;
        public File outputFile;

        public Params(String fileUrl, File outputFile) {
            this.fileUrl = fileUrl;
            this.outputFile = outputFile;
        }
    }

    /**
     * Holds only one of the two callback kinds, depending on the constructor used. The other stays
     * null and is skipped when notifying.
     */
    public static class DownloadTask implements Runnable {
        public Params params;
        public DownloadCallback downloadCallback;
        public ProgressListener progressListener;

        public DownloadCallbackV2 downloadCallbackV2;

        /**
         * Maximum number of bytes requested per read: 1024 * 100 = 102400, i.e. 100 KiB.
         */
        public long size = 1024 * 100;

        /**
         * Running total of bytes written so far. It is passed to the progress listener after each
         * chunk.
         */
        public long readBytes = 0;

        public DownloadTask(Params param, DownloadCallback cb, ProgressListener progressListener) {
            this.params = param;
            this.downloadCallback = cb;
            this.progressListener = progressListener;
        }

        public DownloadTask(Params param, DownloadCallbackV2 cb, ProgressListener progressListener) {
            this.params = param;
            this.downloadCallbackV2 = cb;
            this.progressListener = progressListener;
        }

        @Override
        public void run() {
            // Fails with CODE_SD_CARD_UNMOUNTED, before any network work, unless external storage
            // is in the mounted state.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                onFailed(CODE_SD_CARD_UNMOUNTED, "sdcard unmounted");
                return;
            }
            if (HttpUrl.parse(params.fileUrl) == null) {
                onFailed(CODE_UNEXPECTED_URL, "invalid URL=" + params.fileUrl);
                return;
            }

            final Request.Builder builder = new Request.Builder()
                    .get()
                    .url(params.fileUrl);

            // A new client is built from the shared builder for every task.
            Call call = sOkBuilder.build().newCall(builder.build());

            try {
                // Blocks this worker thread until the response headers arrive. Connection failures
                // surface as IOException and land in the catch below.
                Response response = call.execute();
                if (response == null || !response.isSuccessful()) {
                    // A non-2xx status such as 404 is reported as CODE_NETWORK_ERROR with the
                    // status in the message. The response is then closed to release its
                    // connection.
                    onFailed(CODE_NETWORK_ERROR, "http error,code=" + response.code());
                    response.close();
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    onFailed(CODE_NETWORK_ERROR, "empty response body");
                    return;
                }
                // contentLength is -1 when the server sends no length, for example with chunked
                // encoding. That value passes the space check and then fails the check that
                // follows.
                long contentLength = body.contentLength();
                // Compared with the free bytes on external storage. For example, a declared 50 MB
                // with 20 MB free fails with CODE_SPACE_NOT_ENOUGH.
                if (contentLength > getAvailableSpace()) {
                    onFailed(CODE_SPACE_NOT_ENOUGH, "storage space is not sufficient");
                    body.close();
                    return;
                }
                if (contentLength <= 0) {
                    onFailed(CODE_UNEXPECTED_URL, "file length is 0,url=" + params.fileUrl);
                    body.close();
                    return;
                }

                BufferedSink sink = null;
                Source source = null;
                try {
                    // Okio.sink(File) writes the output file from its start, so any earlier
                    // content is replaced.
                    sink = Okio.buffer(Okio.sink(params.outputFile));
                    source = Okio.buffer(Okio.source(body.byteStream()));
                    Buffer buffer = new Buffer();
                    long len;
                    // The loop ends when read returns -1 at end of stream. done is true only when the
                    // total exactly equals the declared length. Each chunk is passed to the sink as
                    // soon as it is read.
                    while ((len = source.read(buffer, size)) > 0) {
                        sink.write(buffer, len);
                        readBytes += len;
                        onProgress(readBytes, contentLength, readBytes == contentLength);
                    }

                    // Pushes the buffered bytes to the file before the close and the success
                    // report.
                    sink.flush();

                    // Closed here explicitly so that a close failure goes to the IOException
                    // handler instead of reaching onSuccess. The second close in finally swallows
                    // any exception.
                    sink.close();
                    source.close();
                    onSuccess();
                } finally {
                    // Runs on every exit from the try, exceptions included, so the file, the
                    // stream and the body are released. GS_IO.close ignores null and close errors.
                    GS_IO.close(sink);
                    GS_IO.close(source);
                    GS_IO.close(body);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Any IOException from the call, the read loop or the file write ends here as
                // CODE_IO_ERROR, with the exception class and message in the text.
                onFailed(CODE_IO_ERROR, "network exception=" + e.getClass().getName() + ":" + e.getMessage());
                return;
            }
        }

        /**
         * Notifies whichever callback is set. With the first constructor only the code is
         * delivered and errorMsg is dropped.
         */
        private void onFailed(int errorCode, String errorMsg) {
            if (downloadCallback != null) {
                downloadCallback.onFailed(errorCode);
            }

            if (downloadCallbackV2 != null) {
                downloadCallbackV2.onFailed(errorCode, errorMsg);
            }
        }

        private void onProgress(long readBytes, long contentLength, boolean done) {
            if (progressListener != null) {
                progressListener.onProgress(readBytes, contentLength, done);
            }
        }

        private void onSuccess() {
            if (downloadCallback != null) {
                downloadCallback.onSuccess();
            }
            if (downloadCallbackV2 != null) {
                downloadCallbackV2.onSuccess();
            }
        }
    }

    /**
     * Returns the free bytes on the external storage volume: from API 18 via
     * StatFs.getAvailableBytes, and before that via File.getUsableSpace.
     */
    public static long getAvailableSpace() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long free = stat.getAvailableBytes();
            return free;
        } else {
            return Environment.getExternalStorageDirectory().getUsableSpace();
        }
    }

    /**
     * After each chunk, receives the running total, the declared length and whether the two are
     * equal.
     */
    public interface ProgressListener {
        void onProgress(long readBytes, long contentLength, boolean done);
    }
}
