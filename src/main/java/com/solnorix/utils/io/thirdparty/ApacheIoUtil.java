/*
 * Copies bytes between streams and reads a whole stream as text or as lines; toString builds on
 * copy through an in-memory buffer. None of these methods closes the streams it is given.
 */
package com.solnorix.utils.io.thirdparty;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stream helpers (commons-io IOUtils style).
 */
public final class ApacheIoUtil {

    private ApacheIoUtil() {
    }

    /**
     * Reads 8 KB at a time until read returns -1; the count is a long, so streams over 2 GB are
     * still counted correctly.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        long count = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            count += n;
        }
        return count;
    }

    public static String toString(InputStream in, Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        // All bytes are decoded at once, so a multibyte character split across two 8 KB reads
        // still decodes correctly.
        return new String(out.toByteArray(), charset == null ? Charset.defaultCharset() : charset);
    }

    public static String toString(InputStream in, String charset) throws IOException {
        return toString(in, charset == null ? Charset.defaultCharset() : Charset.forName(charset));
    }

    public static List<String> readLines(InputStream in, String charset) throws IOException {
        // Unlike toString, this method does not map a null charset name to the default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        return lines;
    }
}
