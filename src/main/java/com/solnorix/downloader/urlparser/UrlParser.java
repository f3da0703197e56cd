package com.solnorix.downloader.urlparser;

import com.solnorix.downloader.provider.DownloadInfo;

/**
 * Turns a download's uri into the address the file is fetched from.
 */
public interface UrlParser {

    String parse(DownloadInfo downloadInfo) throws Throwable;
}
