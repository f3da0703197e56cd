package app.schedule;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs tasks one after another on its own background thread; a task posted but not yet run can
 * be taken back with removeTask.
 */
public class Scheduler2 {
    private final Handler handler;

    public Scheduler2(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void submit(Runnable task) {
        post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }
}
