package install;

import android.text.TextUtils;

import com.lorvonix.lib.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.base.Logger;
import app.version.BizVersion;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sync.SyncListener;
import xray.task.DownloadTask;

/**
 * Downloads one business package to a file. The bytes received move the version's progress
 * (against the package size, or the response length when no size was set) and are reported to
 * the sync listener; a file whose MD5 differs from a non-empty expected MD5 is deleted and the
 * download fails. A failed download is tried again up to the retry count; cancel stops it (and its
 * retries) until reset.
 */
public class BizDownloader implements DownloadTask {
    public static final String TAG = "BizDownloader";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final String md5;
    private final BizVersion version;
    private final SyncListener listener;
    private float packageSize;
    private int retryCount;
    private String source = "";
    private volatile boolean cancelled;

    public BizDownloader(String url, String md5) {
        this(url, md5, null, null);
    }

    public BizDownloader(String url, String md5, BizVersion version, SyncListener listener) {
        this.url = url;
        this.md5 = md5;
        this.version = version;
        this.listener = listener;
    }

    public void setPackageSize(float packageSize) {
        this.packageSize = packageSize;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void reset() {
        cancelled = false;
    }

    public String getName() {
        return version != null ? version.getName() : null;
    }

    public String getVersion() {
        return version != null ? version.getVersion() : null;
    }

    /** Saves the package at url into target; true once the whole file is there and its MD5 matches. */
    public boolean download(File target) {
        boolean success = downloadOnce(target);
        for (int i = 0; !success && !cancelled && i < retryCount; i++) {
            Logger.info(TAG, "retry " + (i + 1) + " " + url);
            success = downloadOnce(target);
        }
        return success;
    }

    private boolean downloadOnce(File target) {
        if (TextUtils.isEmpty(url) || cancelled) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Logger.info(TAG, "download " + url + " failed: " + response.code());
                return false;
            }
            float total = packageSize > 0 ? packageSize : body.contentLength();
            if (version != null && total > 0) {
                version.getProgressTracker().setTotal(total, "B");
            }
            long received = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (cancelled) {
                        throw new java.io.IOException("cancelled");
                    }
                    out.write(buf, 0, n);
                    received += n;
                    onProgress(received);
                }
            }
        } catch (Exception e) {
            Logger.info(TAG, "download " + url + " failed: " + e);
            target.delete();
            return false;
        }
        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(MD5Util.getFileMD5(target))) {
            Logger.info(TAG, "download " + url + " md5 check failed");
            target.delete();
            return false;
        }
        return true;
    }

    private void onProgress(long received) {
        if (version == null) {
            return;
        }
        version.getProgressTracker().setCurrent(received, "B");
        if (listener != null) {
            listener.updateProgress(version);
        }
    }
}
