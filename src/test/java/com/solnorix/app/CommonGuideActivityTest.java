/*
 * Drives the guide screen from a plain host activity. The start helper builds the intent, and the
 * guide is then built from that intent. The test checks the first picture shown, the step made by
 * the timer, and the close on a tap.
 */
package com.solnorix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.solnorix.commons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** The guide shows its pictures one by one, on a tap or on its timer, and closes after the last. */
@RunWith(RobolectricTestRunner.class)
public class CommonGuideActivityTest {

    @Test
    public void stepsThroughThePicturesAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Integer> pictures = new ArrayList<>(Arrays.asList(R.drawable.btn_backspace,
                R.drawable.choose_plate_number_item_bg));
        CommonGuideActivity.startActivity(host, pictures, true, 3000);
        CommonGuideActivity activity = Robolectric.buildActivity(CommonGuideActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView image = activity.findViewById(R.id.base_guide_imageview);
        assertEquals(R.drawable.btn_backspace, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Idling the main looper for the 3000 ms given at start lets the timer advance once, from
        // picture 0 to picture 1. That is the last of the two pictures, so the guide must still be
        // open.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, activity.mShowPosition);
        assertFalse(activity.isFinishing());

        // A tap on the last picture closes the guide instead of moving on.
        activity.findViewById(R.id.base_guide_layout).performClick();
        assertTrue(activity.isFinishing());
    }
}
