/*
 * Each call opens the file, writes one timestamped line plus any stack trace, and closes the file
 * again. Nothing is written while debug logging is off or before the application context is set.
 * The method is synchronized, so lines from different threads do not mix.
 */
package com.solnorix.utils;

import android.content.Context;
import android.util.Log;

import com.solnorix.utils.date.DateTimeUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Appends log lines to logs/app.log in the app's files folder, while debug logging is on.
 */
public final class LogFile {

    private static final LogFile INSTANCE = new LogFile();
    /**
     * 1 MiB (1,048,576 bytes); once the file reaches this size, the next write starts it over.
     */
    private static final long MAX_SIZE = 1024 * 1024;

    private LogFile() {
    }

    public static LogFile getInstance() {
        return INSTANCE;
    }

    public synchronized void writeLog(String tag, String log, Throwable throwable) {
        Context context = AppContext.getContext();
        if (!LogUtil.isDebug() || context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "logs");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "app.log");
        // A missing file has length 0, so it is created in append mode. At 1,048,576 bytes or
        // more, FileWriter truncates the file and the older lines are lost.
        boolean append = file.length() < MAX_SIZE;
        // Write failures are swallowed, so logging never throws at the caller.
        try (PrintWriter out = new PrintWriter(new FileWriter(file, append))) {
            out.println(DateTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS") + " " + tag + ": " + log);
            if (throwable != null) {
                out.println(Log.getStackTraceString(throwable));
            }
        } catch (IOException ignored) {
        }
    }
}
