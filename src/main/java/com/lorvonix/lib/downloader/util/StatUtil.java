/*
 * Pairs start and end calls by url: start stores a monotonic timestamp and a scenario type, and
 * end removes both and logs outcome, cost and error through the monitor log.
 */
package com.lorvonix.lib.downloader.util;

import android.os.SystemClock;

import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import java.util.concurrent.ConcurrentHashMap;

/** Times downloads from start to end and logs each one. */
public final class StatUtil {
    private static final ConcurrentHashMap<String, Long> STARTS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, String> TYPES = new ConcurrentHashMap<>();

    private StatUtil() {
    }

    public static void start(String type, String url) {
        if (url == null) {
            return;
        }
        // elapsedRealtime ignores wall-clock changes; starting the same url again replaces the
        // earlier time and type.
        STARTS.put(url, SystemClock.elapsedRealtime());
        TYPES.put(url, type);
    }

    /** Logs the download's outcome and time; -1 when it was never started. */
    public static long end(String url, boolean success, String error) {
        // Removing makes a second end for the same url log cost -1; started at 1000 ms and ended
        // at 3500 ms gives 2500.
        Long start = url == null ? null : STARTS.remove(url);
        String type = url == null ? null : TYPES.remove(url);
        long cost = start == null ? -1 : SystemClock.elapsedRealtime() - start;
        YmmLogger.monitorLog().model("downloader").scenario(type == null ? "single" : type)
                .param("url", url).param("success", success).param("cost", cost)
                .param("error", error).info().enqueue();
        return cost;
    }
}
