/*
 * Holds the name and schema version of the download records database.
 */
package com.solnorix.downloader.provider;

import androidx.annotation.Keep;

@Keep
public class DownloadDatabase {
    public static final String NAME = "download_db";

    public static final int VERSION = 1;//数据库初次是 1
}
