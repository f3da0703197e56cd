/*
 * Drives the parks list screen under Robolectric with a signed-in backend rule. The test waits for
 * three parks to load, long-presses the first, checks the cancel label on the dialog, and confirms
 * the delete. It then builds a second instance of the screen to show the park is gone there too,
 * and taps back to finish it. The rows helper is the shared wait: each pass runs the main looper's
 * pending work, then checks the unwrapped adapter's count against the number the caller expects.
 */
package com.beltetia.client.activity.park_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltetia.client.bean.park_in.ParkInListInfo;
import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Sight;
import testsupport.SignedInBackend;

/** The collected parks list: a long press asks (delete or cancel), and the confirmed delete drops the park on the backend and in the list. */
@RunWith(RobolectricTestRunner.class)
public class ParkInListActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    public void deletesPark() throws Exception {
        ParkInListActivity list = Robolectric.buildActivity(ParkInListActivity.class).setup().get();
        // Loading is asynchronous, so the rows helper waits for three rows first; the first name
        // is kept so the reloaded list can be checked against it.
        ListAdapter rows = rows(list.mLvData, 3);
        assertEquals(3, rows.getCount());
        String first = ((ParkInListInfo) rows.getItem(0)).getName();

        // The listener is called directly with a null row view and position 0, so the screen's
        // handler must work from the position alone.
        list.mLvData.getOnItemLongClickListener().onItemLongClick(list.mLvData, null, 0, 0);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(list.getString(R.string.cancel), ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, rows(list.mLvData, 2).getCount());

        // A fresh activity instance builds its own list, so two rows here show the delete held
        // beyond the first screen's adapter.
        ParkInListActivity again = Robolectric.buildActivity(ParkInListActivity.class).setup().get();
        ListAdapter left = rows(again.mLvData, 2);
        assertEquals(2, left.getCount());
        for (int i = 0; i < left.getCount(); i++) {
            assertNotEquals(first, ((ParkInListInfo) left.getItem(i)).getName());
        }
        Sight.tap(again.findViewById(R.id.backImageView)); // in the title bar, with nothing focused
        assertTrue(again.isFinishing());
    }

    private static ListAdapter rows(ListView view, int expected) throws InterruptedException {
        // Up to 500 passes of 10 ms sleep bound the wait; each pass first runs the main looper's
        // queued work so posted results reach the adapter.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A list with header or footer views wraps its adapter; unwrapping keeps headers out
            // of the count.
            ListAdapter a = view.getAdapter() instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter() : view.getAdapter();
            if (a != null && a.getCount() == expected) return a;
            Thread.sleep(10);
        }
        // On timeout the adapter is returned as the view holds it, and the caller's count
        // assertion then reports what was actually there.
        return view.getAdapter();
    }
}
