/*
 * Static logger: i, d and e reach logcat only while open, and F also buffers a timestamped line in
 * a shared list whether or not the log is open. flush moves the buffered lines out under the
 * list's lock and appends them to a per-day file, either on the caller's thread or on a new
 * thread. F triggers a synchronous flush once 50 lines are waiting. Lines are kept but never
 * written until open has been called with a context.
 */
package com.lorvonix.lib.log.statistics;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App log. i/d/e go to logcat while the log is open; F ("file") lines are also kept and written to
 * files/ymmlog/yyyyMMdd.log on flush, or once 50 lines are waiting.
 */
public final class Ymmlog {
    private static final int FLUSH_AT = 50;
    /**
     * Volatile so that a change made by open is seen by logging calls on other threads.
     */
    private static volatile boolean sOpen;
    /**
     * Set only by open with a non-null context; while it is null, flush returns and leaves the
     * lines pending.
     */
    private static File sDir;
    private static final List<String> PENDING = new ArrayList<>();

    private Ymmlog() {
    }

    public static void open(boolean open, Context context) {
        sOpen = open;
        // A null context keeps any earlier directory, so open(false, null) only switches logcat
        // output off.
        if (context != null) {
            sDir = new File(context.getFilesDir(), "ymmlog");
        }
    }

    public static boolean isOpen() {
        return sOpen;
    }

    public static void i(String tag, String msg) {
        if (sOpen) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sOpen) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sOpen) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    /** Logs and keeps the line for the log file. */
    public static void F(String tag, String msg) {
        i(tag, msg);
        boolean full;
        synchronized (PENDING) {
            // A new SimpleDateFormat on each call, because instances are not thread-safe; the line
            // carries only the time of day, and the day lives in the file name.
            PENDING.add(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + tag + ": " + msg);
            // The size is checked inside the lock but the flush runs outside it, so other threads
            // can keep adding lines while the file is written.
            full = PENDING.size() >= FLUSH_AT;
        }
        if (full) {
            flush(false);
        }
    }

    /** Lines kept by F and not yet written. */
    public static List<String> pending() {
        synchronized (PENDING) {
            return new ArrayList<>(PENDING);
        }
    }

    /** Writes the kept lines to today's file; async runs the write on its own thread. */
    public static void flush(boolean async) {
        final List<String> lines;
        synchronized (PENDING) {
            // With no directory the lines stay pending instead of being dropped, and they are
            // written by the first flush after open sets one.
            if (PENDING.isEmpty() || sDir == null) {
                return;
            }
            lines = new ArrayList<>(PENDING);
            // The list is cleared while the lock is still held, so lines added during the write go
            // to the next flush.
            PENDING.clear();
        }
        Runnable write = new Runnable() {
            @Override
            public void run() {
                write(lines);
            }
        };
        if (async) {
            new Thread(write, "ymmlog-flush").start();
        } else {
            write.run();
        }
    }

    public static File getLogDir() {
        return sDir;
    }

    /**
     * Static synchronized, so concurrent async flushes append whole batches one after another. The
     * file name is taken at write time, which means lines buffered before midnight go into the
     * next day's file if they are written after it.
     */
    private static synchronized void write(List<String> lines) {
        if (!sDir.exists() && !sDir.mkdirs()) {
            return;
        }
        File file = new File(sDir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log");
        // The true flag opens the file in append mode, so each flush adds to the day's file
        // instead of replacing it.
        try (Writer w = new FileWriter(file, true)) {
            for (String line : lines) {
                w.write(line);
                w.write('\n');
            }
        } catch (IOException e) {
            Log.e("Ymmlog", "write failed: " + e.getMessage());
        }
    }
}
