/*
 * Stores and loads whole text files as UTF-8 bytes, and reports failure by returning false or null
 * instead of throwing. writeString creates any missing parent folders, then replaces the file's
 * contents in a single write. readString copies the file into memory in 8 KB chunks and decodes it
 * only at the end. Both close their stream through IOUtils.closeQuietly on every path, and the
 * held Context is only handed back by getContext.
 */
package com.lorvonix.lib.storage.file;

import android.content.Context;

import com.lorvonix.lib.storage.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** Reads and writes whole text files (UTF-8); parent folders are made as needed. */
public class FileStorage {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean writeString(File file, String content) {
        File parent = file.getParentFile();
        // If the parent folder is missing and cannot be created, the method returns false before
        // any file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A null content writes an empty file instead of failing, and without append mode any
            // earlier contents are truncated.
            out.write(content == null ? new byte[0] : content.getBytes(UTF8));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /** The file's text, or null when it cannot be read. */
    public String readString(File file) {
        // A missing path or a folder returns null without opening anything.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The loop stops at end of stream, where read returns -1.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decoding once, after all bytes are collected, keeps a multi-byte UTF-8 character
            // that was split across two 8 KB chunks intact.
            return new String(out.toByteArray(), UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
