/*
 * Passes a web view's download-start event to a FileDownloader2 with only the URL and reported
 * MIME type; the other event details are just logged.
 */
package app.download;

import android.webkit.DownloadListener;

import com.solnorix.utils.LogUtil;

public class DownloadStartListener implements DownloadListener {
    public final static String TAG = DownloadStartListener.class.getSimpleName();
    public final FileDownloader2 downloader = new FileDownloader2();

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLenght) {
        LogUtil.d(TAG, "url : " + url + " userAgent : " + userAgent + " contentDisposition : " + contentDisposition + " mimeType : " + mimeType + " contentLenght : " + contentLenght);
        // The destination name comes from a hash of the URL, so the same URL always maps to the
        // same file.
        downloader.download(url, mimeType);
    }
}
