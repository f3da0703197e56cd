/*
 * Reads and writes whole files as text, copies single files and directory trees, and deletes files
 * or trees. Byte copying goes through ApacheIoUtil and closing through IoUtil.closeQuietly. Every
 * path opened for writing passes through openOutputStream, which creates missing parent
 * directories. Deletion is mutually recursive: forceDelete sends directories to deleteDirectory,
 * which empties them with cleanDirectory, which calls forceDelete on each entry.
 */
package com.solnorix.utils.io.thirdparty;

import com.solnorix.utils.io.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * File helpers (commons-io FileUtils style).
 */
public final class ApacheFileUtil {

    private ApacheFileUtil() {
    }

    public static String readFileToString(File file) throws IOException {
        // A null encoding makes ApacheIoUtil.toString decode with the platform default charset.
        return readFileToString(file, null);
    }

    public static String readFileToString(File file, String encoding) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return ApacheIoUtil.toString(in, encoding);
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    public static void writeStringToFile(File file, String data) throws IOException {
        writeStringToFile(file, data, null);
    }

    public static void writeStringToFile(File file, String data, String encoding) throws IOException {
        OutputStream out = openOutputStream(file);
        try {
            // An unknown charset name makes Charset.forName throw an unchecked exception, and the
            // finally block still closes the stream.
            Charset cs = encoding == null ? Charset.defaultCharset() : Charset.forName(encoding);
            // FileOutputStream opens without append, so an existing file is replaced by exactly
            // these bytes.
            out.write(data.getBytes(cs));
        } finally {
            IoUtil.closeQuietly(out);
        }
    }

    public static void copyToFile(InputStream in, File dest) throws IOException {
        OutputStream out;
        // The caller hands over the input stream, so it is closed here too when the destination
        // cannot be opened, since the finally below only covers the copy.
        try {
            out = openOutputStream(dest);
        } catch (IOException e) {
            IoUtil.closeQuietly(in);
            throw e;
        }
        try {
            ApacheIoUtil.copy(in, out);
        } finally {
            IoUtil.closeQuietly(out, in);
        }
    }

    public static void copyFile(File src, File dest) throws IOException {
        if (!src.exists()) {
            throw new FileNotFoundException("Source '" + src + "' does not exist");
        }
        copyToFile(new FileInputStream(src), dest);
        dest.setLastModified(src.lastModified());
    }

    public static void copyDirectory(File srcDir, File destDir) throws IOException {
        if (!srcDir.isDirectory()) {
            throw new IOException("Source '" + srcDir + "' is not a directory");
        }
        // An existing destination directory is reused: entries with matching names are overwritten
        // and other entries are left alone.
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            throw new IOException("Destination '" + destDir + "' cannot be created");
        }
        File[] files = srcDir.listFiles();
        if (files == null) {
            throw new IOException("Failed to list contents of " + srcDir);
        }
        for (File f : files) {
            File target = new File(destDir, f.getName());
            if (f.isDirectory()) {
                copyDirectory(f, target);
            } else {
                copyFile(f, target);
            }
        }
    }

    public static void cleanDirectory(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("Failed to list contents of " + directory);
        }
        // Each entry is tried even after a failure, and only the last exception is thrown; for
        // example, if the second and third of three entries fail, the third one's exception is
        // thrown.
        IOException failure = null;
        for (File f : files) {
            try {
                forceDelete(f);
            } catch (IOException e) {
                failure = e;
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    public static void deleteDirectory(File directory) throws IOException {
        if (!directory.exists()) {
            return;
        }
        cleanDirectory(directory);
        // File.delete removes only empty directories, so the contents have to go first.
        if (!directory.delete()) {
            throw new IOException("Unable to delete directory " + directory);
        }
    }

    public static void forceDelete(File file) throws IOException {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else if (file.exists() && !file.delete()) {
            throw new IOException("Unable to delete file: " + file);
        }
    }

    /**
     * Never throws. The result is only that of the final delete, so a directory whose contents
     * could not all be removed gives false.
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory()) {
                cleanDirectory(file);
            }
        } catch (Exception ignored) {
        }
        try {
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    private static OutputStream openOutputStream(File file) throws IOException {
        File parent = file.getParentFile();
        // getParentFile is null for a bare name such as "out.txt", which then opens relative to
        // the working directory.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Directory '" + parent + "' could not be created");
        }
        return new FileOutputStream(file);
    }
}
