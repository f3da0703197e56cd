/*
 * File and UI helpers for plugin handling: moving a file by copy then delete, recursive deletion,
 * rendering a stack trace to text, showing toasts from any thread and checking that a file is a
 * zip. copyFile, deleteRecursively and isValidZip catch their own failures and report them through
 * a boolean result, a log line or silence.
 */
package app.plugin3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.solnorix.utils.AppContext;
import com.lorvonix.lib.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class PluginFileUtils {

    public static final String LOG_TAG = "Plugin";

    public static String getStackTrace(Throwable throwable) {
        // Prints the full trace, causes included, into an in-memory writer and returns it as one
        // string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Copies source to target and deletes source; on failure both files are deleted.
     */
    public static boolean copyFile(File source, File target) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(target);
            // Copies in 8 KB chunks. read returns -1 at end of file, which ends the loop.
            byte[] cache = new byte[8 * 1024];
            int nRead;
            while ((nRead = fis.read(cache)) > 0) {
                fos.write(cache, 0, nRead);
            }
            // Streams are closed before the source is deleted. The result of delete is not
            // checked, so true means the copy completed.
            FileUtils.closeQuietly(fis);
            FileUtils.closeQuietly(fos);
            source.delete();
            return true;
        } catch (Exception e) {
            if (fis != null) {
                FileUtils.closeQuietly(fis);
            }
            if (fos != null) {
                FileUtils.closeQuietly(fos);
            }
            // Removing a partly written target avoids leaving a truncated copy behind, and the
            // source is removed as well.
            try {
                source.delete();
                target.delete();
            } catch (Exception e1) {
                // ignore
            }
            return false;
        }
    }

    public static void deleteRecursively(File root) {
        try {
            if (root.isFile()) {
                root.delete();
            } else {
                // listFiles returns null for a non-directory or on an I/O error, which goes
                // straight to deleting root. Children go first because a non-empty directory
                // cannot be deleted.
                File[] files = root.listFiles();
                if (files != null) {
                    for (File child : files) {
                        deleteRecursively(child);
                    }
                }
                root.delete();
            }
        } catch(Throwable e) {
            // noop
        }
    }
    
    public static void showToast(final String msg) {
        // Posting to the main looper lets callers on any thread show a toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Determine whether the given file is valid zip file.
     *
     * @param file file to check
     * @return true if it is valid
     */
    public static boolean isValidZip(File file) {
        ZipFile zipfile;
        try {
            // Opening with ZipFile reads the archive's central directory, so truncated or non-zip
            // files fail here.
            zipfile = new ZipFile(file);
        } catch (ZipException e) {
            Log.w(PluginFileUtils.LOG_TAG,
                    "File " + file.getAbsolutePath() + " is not a valid zip file.", e);
            return false;
        } catch (IOException e) {
            Log.w(PluginFileUtils.LOG_TAG,
                    "Got an IOException trying to open zip file: " + file.getAbsolutePath(), e);
            return false;
        }
        try {
            zipfile.close();
            return true;
        } catch (IOException e) {
            // A failure to close also counts as invalid.
            Log.w(PluginFileUtils.LOG_TAG, "Failed to close zip file: " + file.getAbsolutePath());
            return false;
        }
    }
}
