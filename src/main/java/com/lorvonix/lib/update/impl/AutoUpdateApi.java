/*
 * download fetches a version's package with a shared OkHttp client on a new thread. It streams the
 * body into a ".part" file beside the target and renames it into place only after the whole body
 * is written, so the target name never holds a partial package. Progress, the final path or a
 * failure message reach the listener on that background thread. The call in flight is kept in a
 * volatile field so cancel can abort it from any thread; a cancelled download ends as a failure.
 */
package com.lorvonix.lib.update.impl;

import android.content.Context;

import com.lorvonix.lib.update.impl.core.DefaultDownloadListener;
import com.lorvonix.lib.update.impl.core.VersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Fetches a version's package into the save folder, as "<versionCode>.apk" (or "<versionName>.apk" when it has no code). */
public final class AutoUpdateApi {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * The call in flight, cleared in finally when a download thread ends.
     */
    private static volatile okhttp3.Call current;

    private AutoUpdateApi() {
    }

    public static File getApkFile(VersionBean bean) {
        String dir = AppUpgradeApi.getGlobalSettings().getSavePath();
        // With no save path set, the app's internal files folder is used, and the JVM temp folder
        // if there is no context either.
        if (dir == null) {
            Context c = AppUpgradeApi.getContext();
            dir = c == null ? System.getProperty("java.io.tmpdir") : c.getFilesDir().getAbsolutePath();
        }
        // a download link gives its version by name only
        String version = bean.getLatestVersion() == 0 && bean.getVersionName() != null
                ? bean.getVersionName() : String.valueOf(bean.getLatestVersion());
        // Example: code 231 gives "231.apk"; code 0 with name "2.3.1" gives "2.3.1.apk"; code 0
        // with no name gives "0.apk".
        return new File(dir, version + ".apk");
    }

    /** Downloads on a background thread, telling listener the progress and the end. */
    public static void download(final VersionBean bean, final DefaultDownloadListener listener) {
        // The target is computed on the caller's thread, so the save path in effect when download
        // is called decides where the file goes.
        final File target = getApkFile(bean);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(target.getPath() + ".part");
                try {
                    // A malformed download URL makes the request builder throw
                    // IllegalArgumentException, which the catch below turns into onFailed.
                    okhttp3.Call call = CLIENT.newCall(new Request.Builder().url(bean.getDownloadUrl()).build());
                    current = call;
                    // Try-with-resources closes the response, releasing its connection, on every
                    // exit path.
                    try (Response response = call.execute()) {
                        ResponseBody body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            // A failed status or a missing body becomes an IOException, so it
                            // takes the same cleanup and failure path as network errors.
                            throw new IOException("HTTP " + response.code());
                        }
                        File parent = part.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        // contentLength is -1 when the server sends no length; then no progress is
                        // reported, only the result.
                        long total = body.contentLength();
                        long done = 0;
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buf = new byte[16384];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                                done += n;
                                if (listener != null && total > 0) {
                                    // Example: after the first full 16,384-byte chunk of a
                                    // 1,000,000-byte package, the listener gets onProgress(url,
                                    // 16384, 1000000).
                                    listener.onProgress(bean.getDownloadUrl(), done, total);
                                }
                            }
                        }
                    }
                    // The rename runs after both streams are closed, so the file is complete
                    // first; a failed rename is reported like any other failure.
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot move " + part);
                    }
                    if (listener != null) {
                        listener.onResult(target.getAbsolutePath());
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // The partial file is deleted on any caught failure, including a cancel; an
                    // existing target file is not touched.
                    part.delete();
                    if (listener != null) {
                        listener.onFailed(bean.getDownloadUrl(), e.getMessage());
                    }
                } finally {
                    current = null;
                }
            }
        }, "apk-download").start();
    }

    public static void cancel() {
        okhttp3.Call call = current;
        if (call != null) {
            // Cancelling makes the blocked execute or read throw IOException on the download
            // thread, which deletes the part file and reports onFailed.
            call.cancel();
        }
    }
}
