/*
 * Small helpers for free-space checks and for telling whether a path lies under external storage.
 */
package com.solnorix.downloader.utils;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static long getUsableSpace(File path) {
        return path.getUsableSpace();
    }

    public static boolean hasEnoughSpace(File path, long sizeRequired) {
        if (path == null) {
            return false;
        }
        // The test is strictly greater, so exactly the required number of free bytes returns
        // false.
        return getUsableSpace(path) > sizeRequired;
    }

    /**
     * Returns true if the path is on extra storage.
     */
    public static boolean isExtraStoragePath(String path) {
        File extraPath = Environment.getExternalStorageDirectory();
        // A plain string prefix test against the absolute path.
        return extraPath != null && path.startsWith(extraPath.getAbsolutePath());
    }
}
