package com.solnorix.downloader;

import com.solnorix.downloader.provider.DownloadInfo;

/**
 * What the app tells the downloader about a download.
 */
public interface DownloadDelegate {

    /** The site name the download is tracked under; empty to use the uri's host. */
    String getSite(DownloadInfo info);
}
