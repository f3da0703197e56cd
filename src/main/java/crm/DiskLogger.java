/*
 * Writes timestamped text lines to a log file at the root of external storage, and mirrors info
 * messages to logcat. appendLog opens the file in append mode on each call, while clearLog
 * truncates it; replaceLog chains the two, so afterwards the file holds only that one entry. Write
 * errors are swallowed, so logging never throws to its callers. readLog returns whatever was read
 * before a failure, or an empty string if the file can't be opened.
 */
package crm;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DiskLogger {
    public static final String LOG_FILE_NAME = "crm.log";
    /**
     * Resolved once when the class loads; every method reads and writes this same file.
     */
    public static final File LOG_FILE = new File(Environment.getExternalStorageDirectory(), LOG_FILE_NAME);

    public static void clearLog() {
        FileWriter fw = null;
        try {
            // Passing false opens the file in truncate mode, so it is emptied on opening, and
            // created if it is absent.
            fw = new FileWriter(LOG_FILE, false);
            fw.write("");
        } catch (IOException ignored) {
        } finally {
            closeQuietly(fw);
        }
    }

    /**
     * Accepts null so that finally blocks can call it when a constructor threw and the reference
     * stayed null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void appendLog(String log) {
        FileWriter fw = null;
        try {
            fw = new FileWriter(LOG_FILE, true);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(date);
            // Each entry is the time, a colon and a space, the message, then CRLF.
            String str = time + ": " + log + "\r\n";
            fw.append(str);

        } catch (IOException ignored) {
        } finally {
            closeQuietly(fw);
        }
    }

    public static String readLog() {
        StringBuilder sb = new StringBuilder();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(LOG_FILE);
            byte[] buf = new byte[4096];
            int len;
            while ((len = fileInputStream.read(buf)) != -1) {
                // Decodes each chunk of up to 4096 bytes with the platform default charset.
                sb.append(new String(buf, 0, len));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileInputStream);
        }
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static void logInfo(String msg) {
        // The message goes to logcat first, then to the file.
        Log.i("DiskLogger-LbsUpload", msg);
        appendLog(msg);
    }

    /**
     * Renders the full stack trace as text. When shouldReplace is true it overwrites the file and
     * skips logcat; otherwise it appends through logInfo.
     */
    public static void logThrowable(Throwable t, boolean shouldReplace) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        if (shouldReplace) {
            replaceLog(sw.toString());
        } else {
            logInfo(sw.toString());
        }
    }

    public static void replaceLog(String log) {
        // Two separate file opens: the truncate must come first, or the append would be wiped.
        clearLog();
        appendLog(log);
    }
}
