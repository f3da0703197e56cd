/*
 * Static helpers that compress and decompress whole byte arrays in memory, in three paired
 * formats: zlib deflate and inflate, gzip, and a zip archive holding one entry. Each compress
 * method writes through a stream over a ByteArrayOutputStream and closes it before taking the
 * bytes. Each uncompress method reads 256-byte chunks until end of stream. Every method returns
 * null, not an empty array, for null or empty input, so callers must check for null; ReportSender
 * uses deflateCompress for report bodies.
 */
package com.lorvonix.lib.crashhandler.sender;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CompressUtil {

    public static byte[] deflateCompress(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(baos);
        dos.write(data);
        // Closing finishes the deflater and writes the remaining compressed bytes and trailer;
        // taking the bytes before this would give an incomplete stream.
        dos.close();

        return baos.toByteArray();
    }

    public static byte[] gzipCompress(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzod = new GZIPOutputStream(baos);
        gzod.write(data);
        // As with deflate, close flushes the gzip trailer, which gzipUncompress needs to reach a
        // clean end of stream.
        gzod.close();

        return baos.toByteArray();
    }

    public static byte[] gzipUncompress(byte[] data) throws IOException {
        if (data == null || data.length == 0) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        GZIPInputStream gzid = new GZIPInputStream(bais);

        // The buffer size only sets how many reads are made, not the output; read returns -1 at
        // the end, which stops the loop.
        final int length = 256;
        byte[] buffer = new byte[length];
        int offset;

        while ((offset = gzid.read(buffer)) >= 0) {
            baos.write(buffer, 0, offset);
        }
        return baos.toByteArray();
    }

    public static byte[] inflateUncompress(byte[] data) throws IOException {
        if (data == null || data.length == 0) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        InflaterInputStream iis = new InflaterInputStream(bais);

        final int length = 256;
        byte[] buffer = new byte[length];
        int offset;

        while ((offset = iis.read(buffer)) >= 0) {
            baos.write(buffer, 0, offset);
        }
        return baos.toByteArray();
    }

    public static byte[] zipCompress(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream dos = new ZipOutputStream(baos);
        // One entry named data is written; zipUncompress reads whichever entry comes first, so the
        // name is not checked on the way back.
        dos.putNextEntry(new ZipEntry("data"));
        dos.write(data);
        dos.close();

        return baos.toByteArray();
    }

    public static byte[] zipUncompress(byte[] data) throws IOException {
        if (data == null || data.length == 0) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ZipInputStream iis = new ZipInputStream(bais);
        // Moves to the first entry; read then returns -1 at the end of that entry, so only the
        // first entry's bytes are returned.
        iis.getNextEntry();

        final int length = 256;
        byte[] buffer = new byte[length];
        int offset;

        while ((offset = iis.read(buffer)) >= 0) {
            baos.write(buffer, 0, offset);
        }
        return baos.toByteArray();
    }
}
