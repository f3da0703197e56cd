/*
 * Lists the opened parks against a signed-in backend and holds the await and rows helpers that the
 * other park-in tests import. await polls the main looper until a condition holds, and rows
 * unwraps the list adapter so counts and items cover parks only. One test opens the user's only
 * park for editing and then builds the screen again in search-all mode. The other searches for a
 * name with no match and waits for the empty view.
 */
package com.beltetia.client.activity.park_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltetia.client.bean.park_in.ParkInData;
import com.beltetia.client.bean.park_in.ParkInListInfo;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignedInBackend;
import testsupport.Sight;

/**
 * The opened parks: the user's own parks, where a row opens the park's form to edit, or every park in the search-all mode;
 * a search that finds none says so.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenedParksTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    /**
     * Runs up to 500 passes of a 10 ms sleep and a main looper idle, about five seconds. The
     * condition is checked once more after the loop, so a timeout fails as an assertion.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The list's own rows, inside its header, footer and swipe-menu wrappers. */
    public static ListAdapter rows(ListView list) {
        // The cast requires the adapter to be a HeaderViewListAdapter; for any other adapter it
        // throws ClassCastException.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void myParksOpenTheEditFormAndSearchAllListsEveryPark() throws Exception {
        OpenedParks mine = Robolectric.buildActivity(OpenedParks.class).setup().get();
        await(() -> rows(mine.mCollectedListView).getCount() == 1);
        ParkInListInfo park = (ParkInListInfo) rows(mine.mCollectedListView).getItem(0);
        assertEquals("新港物流园停车场", park.getName());

        // performItemClick counts positions over the header rows as well, so the first park sits
        // at the header count.
        int header = mine.mCollectedListView.getHeaderViewsCount();
        mine.mCollectedListView.performItemClick(null, header, 0);
        await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(ParkInfoCollectionActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isModify", false));
        // Matching ids show that the park handed to the edit form is the row that was clicked.
        assertEquals(park.getId(), ((ParkInData) edit.getSerializableExtra(OpenedParks.PARK_DATA)).getId());

        OpenedParks all = Robolectric.buildActivity(OpenedParks.class,
                new Intent().putExtra(ParkInfoSelector.IS_SEARCH_ALL, true)).setup().get();
        await(() -> rows(all.mCollectedListView).getCount() == 3);
    }

    @Test
    public void aSearchThatFindsNoParkSaysSo() throws Exception {
        OpenedParks mine = Robolectric.buildActivity(OpenedParks.class).setup().get();
        await(() -> rows(mine.mCollectedListView).getCount() == 1);
        mine.mEvParkSearch.setText("无此车场");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the same handling as the keyboard's
        // search key.
        mine.mEvParkSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> mine.mNoDataLayout.getVisibility() == View.VISIBLE);
        assertTrue(Sight.seen(mine.mNoDataLayout));
    }
}
