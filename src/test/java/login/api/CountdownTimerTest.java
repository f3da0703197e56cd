/*
 * Drives CountdownTimer on Robolectric's paused main looper and records each tick and finish
 * through a listener. One case lets 3.2 s of looper time pass on a 3-second countdown. The other
 * stops a 60-second run and then starts again. The config line makes the timer's own calls to the
 * system clock follow the looper clock, which the timing checks rely on.
 */
package login.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The captcha countdown of the SMS login: one tick a second, then finish, and a stop ends it early. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "login.api") // so that its System.currentTimeMillis follows the looper clock
public class CountdownTimerTest {

    /**
     * Keeps the remaining-second values in order and counts finishes, so a second finish call
     * would show.
     */
    static class Recorder implements CountdownTimer.CountdownListener {
        final List<Integer> ticks = new ArrayList<>();
        int finished;

        @Override public void onTick(CountdownTimer timer, int remain) { ticks.add(remain); }
        @Override public void onFinish(CountdownTimer timer) { finished++; }
    }

    @Test
    public void countsDownEachSecondThenFinishes() {
        CountdownTimer timer = new CountdownTimer();
        Recorder recorder = new Recorder();
        timer.start(recorder, 3);
        assertTrue(timer.isRunning());
        assertEquals(3, timer.getRemainingSeconds());

        // 3200 ms covers three one-second ticks plus margin; the ticks report 2, 1 and 0 after the
        // first, second and third seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));

        assertEquals(List.of(2, 1, 0), recorder.ticks);
        assertEquals(1, recorder.finished);
        assertFalse(timer.isRunning());
        // -1 is what the timer reports once it has stopped running.
        assertEquals(-1, timer.getRemainingSeconds());
    }

    @Test
    public void stopFinishesAtOnceAndAllowsARestart() {
        CountdownTimer timer = new CountdownTimer();
        Recorder first = new Recorder();
        timer.start(first, 60);
        // A start while running keeps the first listener and duration, so only first gets the
        // finish below.
        timer.start(new Recorder(), 5);  // ignored while running
        timer.stop();
        // The finish is checked only after the looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.finished);
        assertFalse(timer.isRunning());

        timer.start(new Recorder(), 5);
        // After stop, a new start takes effect and the count begins at 5.
        assertEquals(5, timer.getRemainingSeconds());
    }
}
