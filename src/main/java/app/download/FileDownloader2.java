/*
 * Queues HTTP and HTTPS files on the system DownloadManager. download derives the destination from
 * the URL: the extension comes from the last path segment, the MIME type is guessed from it when
 * none is given, and the file name is the hex of the URL's hashCode inside FileUtils2's download
 * folder. downloadFile requires a non-empty URL, MIME type and path and an http or https scheme;
 * other inputs are dropped with at most a log line. enqueueRequest shows a toast, and a
 * SecurityException from the system service becomes a toast and a crash report.
 */
package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import java.io.File;

import app.bugly.CrashReporter;
import toast2.ToastHub;
import web.WebResources;

public class FileDownloader2 {

    public static final String TAG = "e";
    public static final String EXTENSION_SEPARATOR = ".";
    public final DownloadManager systemDownloadManager;

    public FileDownloader2() {
        super();
        systemDownloadManager = (DownloadManager) AppContext.getContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private String buildFilePath(String url, String extension) {
        // Example: a URL whose hashCode is 255 with extension ".pdf" gives "<download dir>ff.pdf";
        // the folder already ends in a separator. Different URLs with equal hashes share one file.
        String fullPath = FileUtils2.getDownloadDir().concat(hashFileName(url).concat(extension));
        return fullPath;
    }

    private void enqueueRequest(Uri uri, String mimeType, String filePath) {
        ToastHub.getMainController().showText(AppContext.getContext().getString(WebResources.TaskStrings.task_downloading));

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(mimeType);
        request.setDestinationUri(Uri.fromFile(new File(filePath)));

        try {
            systemDownloadManager.enqueue(request);
        } catch (SecurityException e) {
            ToastHub.getMainController().showText(AppContext.getContext().getString(WebResources.TaskStrings.storage_permission_denied));
            CrashReporter.reportException(e);
        }
    }

    private String hashFileName(String url) {
        String fileName = String.valueOf(Integer.toHexString(url.hashCode()));
        return fileName;
    }

    private String getExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        // For "/files/report.v2.pdf" the last dot gives ".pdf"; a segment without a dot, or a URL
        // with no path, gives an empty string.
        int dot = name == null ? -1 : name.lastIndexOf(EXTENSION_SEPARATOR);
        return dot < 0 ? "" : name.substring(dot);
    }

    public void download(String url) {
        download(url, null);
    }

    public void download(String url, String mimeType) {
        if (TextUtils.isEmpty(url)) {
            ToastHub.getMainController().showTextRes(WebResources.TaskStrings.url_error);
            return;
        }
        String extension = getExtension(url);
        if (TextUtils.isEmpty(mimeType)) {
            // Drops the leading dot, so ".pdf" becomes "pdf" for the MIME lookup.
            String bareExtension = extension.substring(extension.indexOf(EXTENSION_SEPARATOR) + 1);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(bareExtension);
        }
        String filePath = buildFilePath(url, extension);

        downloadFile(url, mimeType, filePath);
    }

    public void downloadFile(String url, String mimeType, String filePath) {
        if (TextUtils.isEmpty(url) ||
                TextUtils.isEmpty(mimeType) ||
                TextUtils.isEmpty(filePath)) {
            LogUtil.d(TAG, String.format("IllegalArgument url is : %s ,mimeType is : %s ,filePath is %s", url, mimeType, filePath));
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Other schemes, such as file or content, are ignored without any message.
        if (scheme != null && ("http".equals(scheme) || "https".equals(scheme))) {
            enqueueRequest(uri, mimeType, filePath);
        }
    }
}
