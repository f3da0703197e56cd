/*
 * Turns a string into gzip bytes and gzip bytes back into a string, entirely in memory, with the
 * charset the caller names (UTF-8 by default).
 */
package com.solnorix.utils;

import com.solnorix.utils.io.IoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GZipUtils {

    private GZipUtils() {
    }

    public static byte[] compressToByte(String text) throws IOException {
        return compressToByte(text, "UTF-8");
    }

    public static byte[] compressToByte(String text, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(text.getBytes(charset));
        } finally {
            // Closing the gzip stream writes its trailer, so this must happen before toByteArray
            // reads the buffer.
            IoUtil.closeQuietly(gzip);
        }
        return out.toByteArray();
    }

    public static String uncompressToString(byte[] bytes, String charset) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int n;
            // read gives -1 at the end. All bytes are gathered before decoding, so a multi-byte
            // character split across two reads is still decoded whole.
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
            }
        } finally {
            IoUtil.closeQuietly(in);
        }
        return out.toString(charset);
    }
}
