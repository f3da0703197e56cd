/*
 * Checks that a click handler wrapped with a 10 s interval ignores taps inside that interval,
 * moving the shadow system clock instead of waiting.
 */
package com.lorvonix.lib.util;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The login screen's voice-code link: after one request, further taps within the interval do nothing. */
@RunWith(RobolectricTestRunner.class)
public class UiToolsTest {

    @Test
    public void clicksWithinIntervalAreIgnored() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] count = new int[1];
        UiTools.wrap(view).interval(10 * 1000L).clicks(v -> count[0]++);
        view.performClick();
        // At 9 s the second tap falls inside the 10 s interval and is dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        view.performClick();
        assertEquals(1, count[0]);
        // The third tap lands at 11 s and is counted: 11 s is only 2 s after the dropped tap, so
        // the interval runs from the accepted tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        assertEquals(2, count[0]);
    }
}
