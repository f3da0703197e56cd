/*
 * Runs work on one shared cached thread pool, which starts threads as needed and reuses idle ones,
 * and hands results back through a main-looper Handler.
 */
package com.lorvonix.lib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work: executeNewTask runs a task on the pool; call(prepare).post(action) runs prepare
 * on the pool and hands its result to action on the main thread.
 */
public final class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadPoolUtils() {
    }

    public interface IPrepare<T> {
        T prepare();
    }

    public interface IAction<T> {
        void action(T t);
    }

    public static void executeNewTask(Runnable task) {
        POOL.execute(task);
    }

    public static <T> Call<T> call(IPrepare<T> prepare) {
        return new Call<>(prepare);
    }

    public static final class Call<T> {
        private final IPrepare<T> prepare;

        Call(IPrepare<T> prepare) {
            this.prepare = prepare;
        }

        public void post(final IAction<T> action) {
            POOL.execute(new Runnable() {
                @Override
                public void run() {
                    // prepare runs on a pool thread; if it throws, action is never called.
                    final T result = prepare.prepare();
                    // With a null action, prepare still runs and its result is discarded.
                    if (action != null) {
                        // The result is delivered on the main thread, so action may touch views.
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                action.action(result);
                            }
                        });
                    }
                }
            });
        }
    }
}
