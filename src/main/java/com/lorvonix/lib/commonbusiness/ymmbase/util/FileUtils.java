/*
 * File helpers, plus paths to an app folder on external storage. concat appends the tail of one
 * file to another through FileChannel transfers, while save and byte2File write a stream or a byte
 * array to a path and print errors instead of throwing them. The path getters build the uploads,
 * downloads and temp directories under external storage and return null or an empty string when
 * storage is not mounted. checkFsWritable and hasExternalSdcard test whether that storage can
 * actually be written by creating and deleting a marker file.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

@SuppressWarnings({"ResultOfMethodCallIgnored", "ThrowFromFinallyBlock"})
public class FileUtils {
    // Appends the bytes of source from offset to its end onto dest, creating dest if it is absent.
    // An offset past the end writes nothing. For example, a 10,000-byte source with offset 8,000
    // appends 2,000 bytes. Close errors are ignored, but open, seek and transfer errors propagate.
    public static void concat(File source, long offset, File dest) throws IOException {
        RandomAccessFile inputFile = null;
        FileChannel outChannel = null;
        FileOutputStream outputStream = null;
        FileChannel inputChannel = null;

        try {
            if (dest.exists() && dest.isDirectory()) {
                throw new IOException("Destination '" + dest + "' exists but is a directory");
            }

            inputFile = new RandomAccessFile(source, "r");
            long count = inputFile.length();
            if (offset > count) {
                return;
            }

            // transferTo takes its own position argument and does not use the channel position, so
            // the copy is driven by offset alone.
            inputFile.seek(offset);
            // The true flag opens dest in append mode, so its existing content is kept and the
            // copy goes after it.
            outputStream = new FileOutputStream(dest, true);
            inputChannel = inputFile.getChannel();
            outChannel = outputStream.getChannel();

            while (offset < count) {
                long size = count - offset;
                // Caps each transfer at 4096 bytes. For the 2,000-byte example one transfer
                // suffices, while 10,000 remaining bytes take at least three.
                size = size > 4096 ? 4096 : size;
                // transferTo reads from inputChannel at offset and writes at the end of dest. It
                // may move fewer bytes than asked, so offset advances by the count it returns.
                offset += inputChannel.transferTo(offset, size, outChannel);
            }
        } finally {
            if (outChannel != null) {
                try {
                    // force(true) pushes both data and metadata to the storage device before the
                    // channel is closed.
                    outChannel.force(true);
                    outChannel.close();
                } catch (IOException ignore) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ignore) {
                }
            }
            if (inputChannel != null) {
                try {
                    inputChannel.close();
                } catch (IOException ignore) {
                }
            }
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public static void concat(String sourcePath, long offset, String outputPath) throws IOException {
        concat(new File(sourcePath), offset, new File(outputPath));
    }

    // Copies the stream to the file at path in 1 KiB reads until read returns -1, writing from the
    // start of the file. The input stream is closed here in every case, so the caller must not
    // reuse it. IOExceptions are printed, not thrown.
    public static void save(InputStream in, String path) {
        byte[] tmp = new byte[1024];
        int len;
        BufferedOutputStream bos = null;
        try {
            File file = new File(path);
            // The parent directory must already exist. Otherwise createNewFile throws and the copy
            // is skipped.
            if (!file.exists()) {
                file.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            while (-1 != (len = in.read(tmp, 0, tmp.length))) {
                bos.write(tmp, 0, len);
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Writes buf to filePath, replacing an existing regular file. Any exception, including one
    // from a null buf, is printed and swallowed.
    public static void byte2File(final byte[] buf, final String filePath) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            final File file = new File(filePath);
            // Only a regular file is deleted. If filePath names a directory, the FileOutputStream
            // constructor throws and nothing is written.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (final IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (final IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    // Storage
    private static final String DIR_NAME_UPLOADS = "uploads";
    private static final String DIR_NAME_DOWNLOADS = "downloads";

    // Returns the uploads path under the app folder on external storage without creating it, or
    // null when storage is not mounted.
    public static final String getUploadCacheDirPath() {
        String cachePath = null;
        String mediaMounted = null;
        // A NullPointerException from the state query is caught and leaves mediaMounted null, so
        // the method returns null.
        try {
            mediaMounted = Environment.getExternalStorageState();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        if (Environment.MEDIA_MOUNTED.equals(mediaMounted)) { // external cache
            cachePath =
                    Environment.getExternalStorageDirectory() + File.separator +
                            "FentaDex" + File.separator + DIR_NAME_UPLOADS;
        }
        return cachePath;
    }

    // Returns the absolute path of the app's internal files directory, with no storage-state
    // check.
    public static final String getDownloadCacheDirPath(Context context) {
        String file_dir = context.getFilesDir().getAbsolutePath();
        return file_dir;
    }

    // Returns the downloads path under the same app folder, creating only the last directory with
    // mkdir. If the parent folder is missing, mkdir fails and an empty string is returned. The
    // result is also empty when storage is not mounted.
    public static String getExternalDownloadDirectory() {
        String mediaMounted = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(mediaMounted)) {
            String cachePath =
                    Environment.getExternalStorageDirectory() + File.separator +
                            "FentaDex" + File.separator + DIR_NAME_DOWNLOADS;

            File downloadDir = new File(cachePath);
            if (!downloadDir.exists()) {
                if (downloadDir.mkdir()) {
                    return cachePath;
                } else {
                    return "";
                }
            }
            return cachePath;
        } else {
            return "";
        }
    }

    @Deprecated
    public static String getTempFilePath() {
        String cacheDir = getUploadCacheDirPath();
        if (cacheDir == null) {
            return "";
        }
        return cacheDir + File.separator + "temp";
    }

    // Creates uploads/tmp, with any missing parents, on demand. The path is returned whether or
    // not mkdirs succeeds, and it is empty when storage is not mounted.
    public static String getTempPath() {
        String storagePath = FileUtils.getUploadCacheDirPath();
        if (!TextUtils.isEmpty(storagePath)) {
            File tempDir = new File(storagePath + File.separator + "tmp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            return tempDir.getAbsolutePath();
        }
        return "";
    }


    // Tests whether the uploads directory can be written by creating and removing a .probe file,
    // creating the directory first if needed. Returns false when storage is not mounted, the
    // directory cannot be made, or the probe cannot be created.
    public static boolean checkFsWritable() {
        String directoryName = getUploadCacheDirPath();
        if (directoryName == null) {
            return false;
        }

        File directory = new File(directoryName);
        if (directory.isDirectory()) {

        } else {
            if (!directory.mkdirs()) {
                return false;
            }
        }

        File f = new File(directoryName, ".probe");
        try {
            // Remove stale file if any
            if (f.exists()) {
                f.delete();
            }
            // createNewFile returns false if the file still exists, for example when the delete
            // above failed. That case counts as not writable.
            if (!f.createNewFile()) {
                return false;
            }
            f.delete();
            return true;
        } catch (IOException e) {

        }
        return false;
    }

    // A read-only mount counts as present only when no write test is requested. Every state other
    // than mounted or read-only gives false.
    public static boolean hasExternalSdcard(boolean needWriteTest) {
        String status = Environment.getExternalStorageState();

        // When requested, a mounted storage must also pass a write probe.
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            return !needWriteTest || checkFsWritable();
        }

        return !needWriteTest && Environment.MEDIA_MOUNTED_READ_ONLY.equals(status);
    }
}
