/*
 * Whole-file byte helpers: writeTo replaces a file's contents by way of a sibling .tmp file, and
 * readFile loads a file fully into memory.
 */
package com.lorvonix.lib.location.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private FileUtils() {
    }

    public static void writeTo(File file, byte[] bytes) throws IOException {
        // Writing to the temporary file first means the target is only replaced by a finished
        // write whenever the rename succeeds.
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
        }
        // When the rename fails, the bytes are written straight over the target and the leftover
        // temp file is deleted.
        if (!tmp.renameTo(file)) {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            tmp.delete();
        }
    }

    public static byte[] readFile(File file) throws IOException {
        if (!file.exists()) {
            // A missing file gives null rather than an empty array; an existing empty file gives a
            // zero-length array.
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
