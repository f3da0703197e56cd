/*
 * Tracks download requests by destination path and notifies one callback per path when its file is
 * ready. download resolves a name inside the app's download folder, records the callback, and
 * either hands the URL to FileDownloader2 or, if the file already exists, completes at once. A
 * WebDownloadReceiver for the system download-complete broadcast is registered when the manager is
 * built. onDownloadComplete and onDownloadFailed remove the path's entry and recompute the
 * downloading flag from the entries that remain.
 */
package app.download;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.websupport.download.FileApi;
import com.solnorix.websupport.download.WebDownloadReceiver;

import java.util.HashMap;
import java.util.Map;

public class FileDownloadManager {
    public static final String TAG = "WLWeb.DownloadManager";

    /**
     * Each download call sets this, and every completion reads it, so the latest request's choice
     * applies to whichever task finishes.
     */
    public boolean openAfterDownload = false;
    public boolean downloading = false;
    public final FileDownloader2 fileDownloader = new FileDownloader2();
    /**
     * Keyed by absolute destination path; an entry means a task for that path is pending and
     * blocks a second request for it.
     */
    public final Map<String, DownloadCallback> listeners = new HashMap<>(3);

    //Singleton
    public static FileDownloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final FileDownloadManager INSTANCE = new FileDownloadManager();
    }

    public FileDownloadManager() {
        super();
        // Runs on every construction, including the singleton's first creation through
        // getInstance.
        registerReceiver3();
    }

    private void registerReceiver3() {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        WebDownloadReceiver receiver = new WebDownloadReceiver();
        AppContext.getContext().registerReceiver(receiver, filter);
        LogUtil.d(TAG, "registerd download receiver !");
    }

    public void enqueueDownload(String url, String fileType, String path) {
        // Keeps the text after the first dot, so ".pdf" or "report.pdf" gives "pdf"; with no dot,
        // indexOf is -1 and the whole string, e.g. "pdf", is kept.
        String extension = fileType.substring(fileType.indexOf(".") + 1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        fileDownloader.downloadFile(url, mimeType, path);
    }

    public void download(@NonNull FileApi.DownloadParam downloadParam, @NonNull DownloadCallback callback) {
        String url = downloadParam.url;
        // Null when fileName is empty or leaves the download folder; that null is then used as the
        // map key below.
        String filePath = FileUtils2.getDownloadPath(downloadParam.fileName);
        String fileType = downloadParam.fileType;
        openAfterDownload = downloadParam.needOpen;
        downloading = true;

        // A repeat request for a pending path only logs and returns, and its callback is dropped,
        // although the two flags above were already overwritten.
        if (listeners.containsKey(filePath)) {
            LogUtil.d(TAG, String.format("[started] task url -> [%s] ,filePath -> [%s].", url, filePath));
            return;
        }

        LogUtil.d(TAG, String.format("[start] task url -> [%s] ,filePath -> [%s].", url, filePath));
        listeners.put(filePath, callback);

        // For an existing file the network is skipped and completion runs synchronously, so the
        // callback fires before download returns.
        if (!FileUtils2.fileExists(downloadParam.fileName)) {
            enqueueDownload(url, fileType, filePath);
        } else {
            //文件已存在
            String extension = fileType.substring(fileType.indexOf(".") + 1);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            onDownloadComplete(filePath, mimeType);
        }
    }

    /**
     * 文件下载完成
     */
    public void onDownloadComplete(String filePath, String mimeType) {

        LogUtil.d(TAG, String.format("download success .. [filePath]", filePath));

        if (openAfterDownload) {
            LogUtil.d(TAG, "Don't open file!");
            FileUtils2.openFile(filePath, mimeType);
        }

        boolean hasFileDownloadListener = listeners.containsKey(filePath);
        LogUtil.d(TAG, String.format("has file download listener -> [%s]", hasFileDownloadListener));

        if (hasFileDownloadListener) {
            // Removing before invoking frees the path, so the callback can start a new download of
            // the same file.
            DownloadCallback callback = listeners.remove(filePath);
            // The callback fires for each completed task. The downloading flag stays set while
            // other tasks are still pending.
            if (null != callback) {
                LogUtil.d(TAG, "callback JS-SDK");
                // Updated before the callback runs, so the callback sees the new value.
                downloading = !listeners.isEmpty();
                callback.onDownloadComplete(filePath, mimeType);
            }
        }
    }

    /**
     * 文件下载失败: nobody is told, and the path is free for another try.
     */
    public void onDownloadFailed(String filePath) {
        listeners.remove(filePath);
        downloading = !listeners.isEmpty();
    }
}
