package task;

/**
 * A unit of background work for executor.TaskExecutor: running it calls runTask, which does the
 * work and posts any result back to the UI thread itself.
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void runTask();

    @Override
    public final void run() {
        runTask();
    }
}
