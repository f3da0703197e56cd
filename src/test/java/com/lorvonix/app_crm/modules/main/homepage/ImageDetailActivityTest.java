/*
 * Builds ImageDetailActivity from buildIntent with a list of picture addresses, then checks that
 * the pager has one page per address, that a click on a page's image finishes the screen, and that
 * an empty list finishes it during setup.
 */
package com.lorvonix.app_crm.modules.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.lorvonix.app_crm.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Tapped pictures open full screen, one page each; a tap closes them, and no pictures closes at once. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    @Test
    public void onePagePerPictureAndTapCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Both addresses point at port 9 on the local host; nothing in this test depends on the
        // pictures loading, only on the page count and on finishing.
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class,
                ImageDetailActivity.buildIntent(app, Arrays.asList("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg"))).setup().get();
        // Running the main looper's pending work before the adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        assertFalse(activity.isFinishing());

        activity.mViewPager.findViewById(R.id.image).performClick();
        assertTrue(activity.isFinishing());

        // With an empty list the activity has nothing to show, and isFinishing is already true
        // when setup returns.
        ImageDetailActivity empty = Robolectric.buildActivity(ImageDetailActivity.class,
                ImageDetailActivity.buildIntent(app, Collections.<String>emptyList())).setup().get();
        assertTrue(empty.isFinishing());
    }
}
