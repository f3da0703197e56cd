/*
 * Stream helpers: a quiet close, reading a whole stream or an exact byte count into memory,
 * skipping an exact byte count, and loading app assets or raw resources. The asset and
 * raw-resource readers delegate to read(InputStream), return null on IOException and close their
 * stream through close in a finally block.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class GS_IO {
    /**
     * Null-safe close that swallows IOException. Runtime exceptions still propagate.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Reads in 64 KiB chunks until read returns 0 or -1 and returns all the bytes. The input
     * stream is not closed here.
     */
    public static byte[] read(InputStream input) throws IOException {
        final int bufferSize = 65536;
        byte[] buffer = new byte[bufferSize];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len;
        while ((len = input.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        out.close();
        return out.toByteArray();
    }

    public static byte[] readAsset(Context context, String fileName) {
        InputStream input = null;
        try {
            input = context.getAssets().open(fileName);
            return read(input);
        } catch (IOException e) {
            return null;
        } finally {
            close(input);
        }
    }

    /**
     * 与readAsset类似，唯一的差异就是，这个是操作R.raw.xxx资源的
     */
    public static byte[] readRawRes(Context context, int rawFileRes) {
        InputStream input = null;
        try {
            input = context.getResources().openRawResource(rawFileRes);
            return read(input);
        } catch (IOException e) {
            return null;
        } finally {
            close(input);
        }
    }

    /**
     * @return 读取到的字节数组
     */
    public static byte[] read(InputStream input, int len) throws IOException {
        // Fills exactly len bytes, looping because a single read may return fewer. With len 100
        // and reads of 60 and 40 it stops after two calls. Reaching the end of the stream first
        // throws IOException.
        byte[] buffer = new byte[len];
        int count = len;
        while (count > 0) {
            int actuallyReadCount = input.read(buffer, len - count, count);
            if (actuallyReadCount <= 0) {
                throw new IOException("No enough bytes to read.");
            }
            count -= actuallyReadCount;
        }
        return buffer;
    }

    /**
     * 跳过指定个字节数
     *
     * @param input          输入流
     * @param bytesToBeSkip 需要跳过的字节数
     */
    public static void skip(InputStream input, long bytesToBeSkip) throws IOException {
        // Loops because skip may skip fewer bytes than asked. A result of 0 or less is treated as
        // the end of the stream and throws.
        long bytesLeft = bytesToBeSkip;
        while (bytesLeft > 0) {
            long actuallySkip = input.skip(bytesLeft);
            if (actuallySkip <= 0) {
                throw new IOException("No enough bytes to skip.");
            }
            bytesLeft -= actuallySkip;
        }
    }

}
