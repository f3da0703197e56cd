package com.beltetia.client.util;

import java.io.File;

/**
 * Lists the pictures kept in a cache folder; null when the folder is missing.
 */
public final class CacheFileUtils {

    private CacheFileUtils() {
    }

    public static File[] listFiles(String folder) {
        return folder == null ? null : listFiles(new File(folder));
    }

    public static File[] listFiles(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return null;
        }
        return folder.listFiles();
    }
}
