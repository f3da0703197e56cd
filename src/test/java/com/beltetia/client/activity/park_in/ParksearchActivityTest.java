/*
 * Exercises the park search screen against the signed-in backend rule. An empty search only shows
 * a hint toast. A keyword padded with spaces yields two parks and hides the no-data view. Tapping
 * the second row hands that park back as the activity result and finishes the screen.
 */
package com.beltetia.client.activity.park_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.beltetia.client.bean.park_in.ParkInfo;
import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.SignedInBackend;

/** The park search screen against the backend replacement's collected parks. */
@RunWith(RobolectricTestRunner.class)
public class ParksearchActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    public void searchesParksByKeywordAndReturnsTheTappedOne() throws Exception {
        ParksearchActivity activity = Robolectric.buildActivity(ParksearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_data);

        // The check of the latest toast relies on this click raising the hint synchronously,
        // without any looper idling.
        activity.findViewById(R.id.btn_search).performClick(); // no keyword: a hint, no request
        assertEquals(activity.getString(R.string.park_search), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_search_condition)).setText(" 栖霞区 ");
        // The keyword keeps its surrounding spaces, and the screen still has to find the two
        // matches.
        activity.findViewById(R.id.btn_search).performClick();
        // getCount is called on the adapter before any result arrives, so the screen must set an
        // adapter up front; the loop sleeps, then runs the main looper, for at most 500 passes.
        for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        // Once rows exist the no-data view must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());

        // Position 1 with id 1 picks the second row, whose park name is checked below.
        list.performItemClick(null, 1, 1);
        assertEquals(ParksearchActivity.RESULT_CODE_OK, shadowOf(activity).getResultCode());
        // The chosen park comes back as a Serializable extra under PARK_INFO, together with the
        // screen's own result code.
        ParkInfo park = (ParkInfo) shadowOf(activity).getResultIntent().getSerializableExtra(ParksearchActivity.PARK_INFO);
        assertEquals("龙潭货运停车场", park.getName());
        assertTrue(activity.isFinishing());
    }
}
