package com.solnorix.utils;

import android.os.Environment;

import java.io.File;

/**
 * External storage checks of the client screens; space is measured as the downloader does.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageAvailable() {
        return hasExternalStorage();
    }

    /** Usable bytes on external storage, 0 when none is mounted. */
    public static long getAvailableSpace() {
        if (!hasExternalStorage()) {
            return 0;
        }
        return com.solnorix.downloader.utils.StorageUtils.getUsableSpace(Environment.getExternalStorageDirectory());
    }

    /** A file of that name in the app's external files folder, or null without storage. */
    public static File getFile(String fileName) {
        if (!hasExternalStorage()) {
            return null;
        }
        File dir = AppContext.getContext().getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        return new File(dir, fileName);
    }
}
