/*
 * Inflates a zlib-wrapped deflate stream in 4 KB steps into a growing buffer. If the data is not
 * valid compressed input, it is returned unchanged.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** Inflates deflate-compressed bytes. */
public final class DelfateUtil {
    private DelfateUtil() {
    }

    public static byte[] decompress(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buf = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // Truncated input, or input that needs a preset dictionary, cannot progress, so
                // the bytes inflated so far are returned.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            return data;
        } finally {
            // Frees the inflater's native memory on every path.
            inflater.end();
        }
        return out.toByteArray();
    }
}
