/*
 * Creates the app's shared executors once, at class load, each wrapped in a Scheduler. Callers
 * pick a pool by kind and hand it Actions. Delayed work waits on one shared timer thread and is
 * then passed to the chosen pool. Every thread is a daemon named after its pool, e.g. mb-io-1,
 * mb-io-2.
 */
package com.lorvonix.lib.schedulers.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's thread pools: io (files), network, background (other work), single (one at a time). */
public final class MBSchedulers {
    /**
     * No core threads and a hand-off queue, so each task gets an idle or new thread at once, up to
     * 64 running. A 65th concurrent task is rejected by the executor's default policy, and idle
     * threads end after 30 s.
     */
    private static final Scheduler IO = new Scheduler(new ThreadPoolExecutor(0, 64, 30, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), factory("mb-io")));
    private static final Scheduler NETWORK = new Scheduler(new ThreadPoolExecutor(0, 64, 60, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), factory("mb-network")));
    /**
     * Four threads with an unbounded queue, so extra tasks wait instead of being rejected. The
     * static block lets even these four end after 30 s idle.
     */
    private static final Scheduler BACKGROUND = new Scheduler(new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), factory("mb-background")));
    private static final Scheduler SINGLE = new Scheduler(Executors.newSingleThreadExecutor(factory("mb-single")));
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(factory("mb-timer"));

    static {
        ((ThreadPoolExecutor) BACKGROUND.getExecutorService()).allowCoreThreadTimeOut(true);
    }

    private MBSchedulers() {
    }

    public static Scheduler io() {
        return IO;
    }

    public static Scheduler network() {
        return NETWORK;
    }

    public static Scheduler background() {
        return BACKGROUND;
    }

    public static Scheduler single() {
        return SINGLE;
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger seq = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + seq.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static final class Scheduler {
        private final ExecutorService executor;

        Scheduler(ExecutorService executor) {
            this.executor = executor;
        }

        public void schedule(Action action) {
            executor.execute(action);
        }

        /** Runs action on this scheduler after delay. */
        public void schedule(final Action action, long delay, TimeUnit unit) {
            // The timer thread only waits out the delay and then hands the action to this
            // scheduler's executor, so a long action never holds up other delayed ones.
            TIMER.schedule(new Runnable() {
                @Override
                public void run() {
                    executor.execute(action);
                }
            }, delay, unit);
        }

        public ExecutorService getExecutorService() {
            return executor;
        }
    }
}
