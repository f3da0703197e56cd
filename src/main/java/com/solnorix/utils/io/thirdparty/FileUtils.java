package com.solnorix.utils.io.thirdparty;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Makes the folder (and its parents); true when it exists afterwards. */
    public static boolean createDirectory(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean mkdirs(File dir) {
        return createDirectory(dir);
    }

    /** Deletes the file, or the folder with everything in it; true when it is gone. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        return ApacheFileUtil.deleteQuietly(file);
    }
}
