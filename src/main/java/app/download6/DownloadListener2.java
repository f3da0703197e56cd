package app.download6;

import com.solnorix.downloader.retry.RetryStrategy;

/**
 * Callbacks for one download's lifecycle. Only onDownloadBroken returns a value: the RetryStrategy
 * used to decide how to retry after the connection breaks.
 */
@Deprecated
public interface DownloadListener2 {

    /**
     * when the download starts.
     *
     * @param downloadInfo the download information entity
     */
    void onDownloadStart(DownloadInfo2 downloadInfo);

    /**
     * when the connection is broken.
     *
     * @param downloadInfo the download information entity
     * @return The strategy to retry downloading the file.
     */
    RetryStrategy onDownloadBroken(DownloadInfo2 downloadInfo);

    /**
     * when the download information entity is created.
     *
     * @param downloadInfo the download information entity
     */
    void onDownloadCreate(DownloadInfo2 downloadInfo);

    /**
     * when the download progress changes.
     *
     * @param downloadInfo the download information entity
     */
    void onDownloadProgress(DownloadInfo2 downloadInfo);

    /**
     * when the download task is restarted.
     *
     * @param downloadInfo the download information entity
     */
    void onDownloadRestart(DownloadInfo2 downloadInfo);

    /**
     * when the download succeeds.
     *
     * @param downloadInfo the download information entity
     */
    void onDownloadSuccess(DownloadInfo2 downloadInfo);
}
