/*
 * Opens the keyword screen with a city code extra and checks its fields directly: the title, the
 * spinner shown while a tip query is pending, and the list adapter. Typing starts the query, and
 * idling the main looper lets its answer arrive, which here holds no tips. A tip placed into the
 * adapter by hand and then clicked finishes the screen with RESULT_OK and the Tip under "tip".
 */
package com.solnorix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.services.help.Tip;
import com.solnorix.map.activity.WLKeywordInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The address keyword screen: typing asks the map service for tips, and a picked tip is returned. */
@RunWith(RobolectricTestRunner.class)
public class WLKeywordInputActivityTest {

    @Test
    public void typingAsksForTipsAndAPickedTipIsReturned() {
        Intent intent = new Intent().putExtra("cityCode", "0571");
        ActivityController<WLKeywordInputActivity> controller =
                Robolectric.buildActivity(WLKeywordInputActivity.class, intent).setup();
        WLKeywordInputActivity activity = controller.get();
        assertEquals(activity.getString(R.string.select_address), activity.mtitleTextView.getText().toString());

        activity.mKeywordEditText.setText("West Lake");
        // The spinner shows as soon as the text changes, before any answer.
        assertEquals(View.VISIBLE, activity.mProgressBar.getVisibility());
        // Runs the queued main-thread work so the tip answer reaches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        // the map stand-in answers with no tips: the spinner goes, the list stays empty
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        assertEquals(0, activity.mListView.getAdapter().getCount());

        // Fills the adapter directly, since the query returned no tips, so that a click has
        // something to return.
        activity.mKeywordListAdapter.setTipList(Collections.singletonList(new Tip("West Lake", "Xihu", "330106")));
        // A null view is enough here: position 0 alone selects the tip.
        activity.mListView.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The Tip comes back through the intent's extras, so its district is compared rather than
        // the object itself.
        Tip tip = shadowOf(activity).getResultIntent().getParcelableExtra("tip");
        assertEquals("Xihu", tip.getDistrict());
    }
}
