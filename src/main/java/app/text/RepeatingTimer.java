/*
 * Runs one TimerTask repeatedly on a java.util.Timer, first after period milliseconds and then
 * every period milliseconds, until stop cancels both the timer and the task.
 */
package app.text;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTimer {
    public Timer timer;
    public TimerTask task;
    public long period;

    public RepeatingTimer(long period, TimerTask task) {
        this.task = task;
        this.period = period;
        if (timer == null) {
            timer = new Timer();
        }
    }

    /**
     * A TimerTask can be scheduled only once and a cancelled Timer accepts no new tasks, so call
     * this at most once and never after stop.
     */
    public void start() {
        timer.schedule(task, period, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            if (task != null) {
                task.cancel();
            }
        }
    }
}
