/*
 * Each scheduler is created lazily on its first request and then kept, with double-checked locking
 * on the class. getInstance hands back the background scheduler.
 */
package app.schedule;

/**
 * The app's two task threads: one for handling network responses, one for background work such
 * as reports.
 */
public class Schedulers2 {
    /**
     * Volatile, so a thread that skips the lock still sees a fully built scheduler.
     */
    private static volatile Scheduler2 network;
    private static volatile Scheduler2 background;

    public static Scheduler2 getNetworkScheduler() {
        if (network == null) {
            synchronized (Schedulers2.class) {
                // The second check stops two racing first callers from each starting a thread.
                if (network == null) {
                    network = new Scheduler2("scheduler-network");
                }
            }
        }
        return network;
    }

    public static Scheduler2 getBackgroundScheduler() {
        if (background == null) {
            synchronized (Schedulers2.class) {
                if (background == null) {
                    background = new Scheduler2("scheduler-background");
                }
            }
        }
        return background;
    }

    public static Scheduler2 getInstance() {
        return getBackgroundScheduler();
    }
}
