/*
 * Receives the saved file's path and MIME type once a tracked download finishes.
 */
package app.download;

public interface DownloadCallback {

    /**
     * 文件下载完成
     */
    void onDownloadComplete(String filePath, String mimeType);
}
