/*
 * Hands out a single cached thread pool that is shared process-wide and created when the class
 * loads.
 */
package com.lorvonix.lib.web.framework.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtil {
    /**
     * A cached pool creates threads as needed and reuses idle ones.
     */
    private static final ExecutorService CACHED = Executors.newCachedThreadPool();

    private ThreadPoolUtil() {
    }

    public static ExecutorService getCachedThreadPool() {
        return CACHED;
    }
}
