/*
 * Deletes files and folders recursively and closes streams without throwing.
 */
package com.lorvonix.lib.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file, or a folder with all it holds; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // A folder's children are deleted first because File.delete fails on a folder that is not
        // empty; their results are ignored, and the final delete reports the outcome.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File c : children) {
                    deleteFile(c);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        // A null path counts as nothing to delete, so it returns true.
        return path == null || deleteFile(new File(path));
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
