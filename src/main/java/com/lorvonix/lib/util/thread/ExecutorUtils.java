package com.lorvonix.lib.util.thread;

import com.lorvonix.lib.schedulers.impl.MBSchedulers;

import java.util.concurrent.ExecutorService;

/** The shared executors, for code that wants a plain Executor. */
public final class ExecutorUtils {
    private ExecutorUtils() {
    }

    public static ExecutorService cachedThreadExecutor() {
        return MBSchedulers.io().getExecutorService();
    }

    public static ExecutorService networkThreadExecutor() {
        return MBSchedulers.network().getExecutorService();
    }
}
