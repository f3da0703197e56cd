/*
 * Hands out a lazily built, shared thread pool whose threads are named by a counting factory.
 * getExecutor builds the pool on first use and builds a fresh one whenever the previous pool has
 * been shut down. It uses double-checked locking on the class with a volatile field.
 */
package app.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    public static final ThreadFactory
            threadFactory = new NamedThreadFactory("pluginSdk");
    public static volatile ExecutorService executor;
    public static ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            synchronized (ThreadPools.class) {
                if (executor == null || executor.isShutdown()) {
                    // Two core threads and at most eight, and idle extras stop after 30 000 ms.
                    // The SynchronousQueue holds no tasks, so a submit made while all eight
                    // threads are busy is rejected by the default policy instead of waiting.
                    executor = new ThreadPoolExecutor(2, 8, 30 * 1000L,
                            TimeUnit.MILLISECONDS, new SynchronousQueue<>(), threadFactory);
                }
            }
        }
        return executor;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(String name) {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            // POOL_NUMBER is shared by every factory, while threadNumber counts per factory. If
            // this is the first factory made, its threads are named pool-1-pluginSdk-thread-1,
            // then -2 and so on.
            namePrefix = "pool-" + POOL_NUMBER.getAndIncrement() + "-" + name + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            System.out.println(t.getName());
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here to keep pool threads non-daemon at normal priority.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
