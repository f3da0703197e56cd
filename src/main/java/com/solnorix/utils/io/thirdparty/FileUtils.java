package com.solnorix.utils.io.thirdparty;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /** Makes the folder (and its parents); an IOException when it can't. */
    public static boolean createDirectory(File dir) throws IOException {
        if (!mkdirs(dir)) {
            throw new IOException("cannot create " + dir);
        }
        return true;
    }

    /** Makes the folder (and its parents); true when it exists afterwards. */
    public static boolean mkdirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the file, or the folder with everything in it; an IOException when it stays. */
    public static boolean deleteFile(File file) throws IOException {
        if (file == null || !file.exists()) {
            return true;
        }
        if (!ApacheFileUtil.deleteQuietly(file)) {
            throw new IOException("cannot delete " + file);
        }
        return true;
    }
}
