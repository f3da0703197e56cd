/*
 * Checks that ActivityManager tracks BaseManagerActivity subclasses as they are created and
 * resumed, and that finishAllExcept finishes the other tracked screen while keeping the one of the
 * named class.
 */
package com.solnorix.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {
    /**
     * The two empty subclasses give two distinct class names for finishAllExcept to tell apart.
     */
    public static class First extends BaseManagerActivity {
    }

    public static class Second extends BaseManagerActivity {
    }

    @Test
    public void screensEnterTheStackAndAllButOneAreFinished() {
        First first = Robolectric.buildActivity(First.class).create().resume().get();
        Second second = Robolectric.buildActivity(Second.class).create().resume().get();
        ActivityManager manager = ActivityManager.getInstance();
        // The activity resumed last is reported as both the top and the last activity.
        assertSame(second, manager.getTopActivity());
        assertSame(second, manager.getLastActivity());

        manager.finishAllExcept(First.class.getName());
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        // Once Second is finishing, the last tracked activity falls back to First.
        assertSame(first, manager.getLastActivity());
    }
}
