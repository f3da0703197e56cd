/*
 * Keeps one start time per name in a map. stop removes the entry, so each start is measured once,
 * and a repeated start restarts the time.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Times named steps; logStop logs and returns the milliseconds since start(name). */
public class StopWatch {
    private final Map<String, Long> starts = new HashMap<>();

    public void start(String name) {
        starts.put(name, SystemClock.elapsedRealtime());
    }

    public long stop(String name) {
        Long start = starts.remove(name);
        // -1 marks a name that was never started or was already stopped.
        return start == null ? -1 : SystemClock.elapsedRealtime() - start;
    }

    public long logStop(String name) {
        long cost = stop(name);
        Log.d("StopWatch", name + " cost " + cost + "ms");
        return cost;
    }
}
