/*
 * Drives the nearby online trucks list, its filter screen and its plate search against a signed-in
 * backend. A location is put in LocationCache before the list is built and is cleared after every
 * test. Every list check goes through trucks, which unwraps the header adapter so counts and
 * positions cover truck rows only, and waits with the shared await polling helper. Filter choices
 * travel the way the app sends them: the list starts the filter screen, the test builds it from
 * that intent, clicks options and confirm, and hands its result intent back to the list.
 */
package com.beltetia.client.activity.online_trucks;

import static com.beltetia.client.activity.park_in.OpenedParksTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetia.client.bean.online_trucks.OnlineTruck;
import com.lorvonix.app_crm.R;
import com.solnorix.model.AddressComponent;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import location.LocationCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testsupport.SignedInBackend;
import testsupport.Sight;

/**
 * Trucks online near the cached location: the list comes from the backend, nearest first, and the filter screen's
 * choice narrows it; a pull refreshes it, after a tap too; the plate search finds a truck typed on its plate keyboard;
 * without a location the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTrucksListActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    /**
     * LocationCache.cachedLocation is static and outlives each test. Without this reset, the
     * no-location test could see a location left by an earlier test.
     */
    @After
    public void clearLocation() {
        LocationCache.cachedLocation = null;
    }

    /**
     * The list's adapter may be wrapped in a HeaderViewListAdapter, which also counts header and
     * footer rows. Taking the wrapped adapter keeps getCount at 5 for five trucks and puts item 0
     * on the first truck.
     */
    private static ListAdapter trucks(OnlineTrucksListActivity activity) {
        ListAdapter a = ((ListView) activity.findViewById(R.id.swipemenu_listview)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static OnlineTrucksListActivity openNearHere() {
        AddressComponent here = new AddressComponent();
        here.setFormattedAddress("合肥市蜀山区");
        here.setLongitude(117.27);
        here.setLatitude(31.86);
        // The screen reads this cached location while it is set up, so it has to be stored before
        // buildActivity.
        LocationCache.cachedLocation = here;
        return Robolectric.buildActivity(OnlineTrucksListActivity.class).setup().get();
    }

    @Test
    public void listsTheTrucksNearTheCachedLocationAndTheFilteredOnes() throws Exception {
        OnlineTrucksListActivity activity = openNearHere();
        await(() -> trucks(activity).getCount() == 5); // the five drivers' trucks, 9003 nearest
        OnlineTruck near = (OnlineTruck) trucks(activity).getItem(0), far = (OnlineTruck) trucks(activity).getItem(1);
        assertEquals("王五", near.getRealname());
        assertEquals("9.6", near.getVehicleLength());
        // A positive distance that grows from the first row to the second confirms the
        // nearest-first order.
        assertTrue(near.getDistance() > 0 && near.getDistance() < far.getDistance());

        activity.findViewById(R.id.btn_select_condition).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        OnlineTruckSearchFilterActivity filter = Robolectric.buildActivity(OnlineTruckSearchFilterActivity.class, asked).setup().get();
        filter.findViewById(R.id.rl_no_card).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // past ButterKnife's one-click-a-frame guard
        filter.findViewById(R.id.btn_confirm).performClick();
        // receiveResult hands the filter screen's result intent to the list, paired with the
        // original request intent, as if the filter screen had finished.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        await(() -> trucks(activity).getCount() == 1);
        assertEquals("赵六", ((OnlineTruck) trucks(activity).getItem(0)).getRealname());
    }

    @Test
    public void anEtcChoiceReplacedByCreditThenClearedLeavesNoFilter() throws Exception {
        OnlineTrucksListActivity activity = openNearHere();
        await(() -> trucks(activity).getCount() == 5);
        chooseFilters(activity, R.id.rl_no_card);
        await(() -> trucks(activity).getCount() == 1);
        // The first credit click replaces the earlier rl_no_card choice and the second clears it,
        // so with no filter left all five trucks come back.
        chooseFilters(activity, R.id.rl_card_credit, R.id.rl_card_credit); // credit instead, then not even that
        await(() -> trucks(activity).getCount() == 5);
    }

    /**
     * Clicks any number of option ids in order on one filter screen; a repeated id clicks the same
     * option again. The screen is then confirmed and its result delivered to the list.
     */
    private static void chooseFilters(OnlineTrucksListActivity activity, int... options) {
        activity.findViewById(R.id.btn_select_condition).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        OnlineTruckSearchFilterActivity filter = Robolectric.buildActivity(OnlineTruckSearchFilterActivity.class, asked).setup().get();
        for (int id : options) {
            filter.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // past ButterKnife's one-click-a-frame guard
        }
        filter.findViewById(R.id.btn_confirm).performClick();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void plateSearchFindsTheTruck() throws Exception {
        OnlineTrucksListActivity activity = openNearHere();
        await(() -> trucks(activity).getCount() == 5);
        Sight.tap(activity.findViewById(R.id.rl_search_car_number)); // below the five trucks
        OnlineTrucksSearchByPlateNumberActivity search = Robolectric.buildActivity(OnlineTrucksSearchByPlateNumberActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View board = search.findViewById(R.id.plate_num_view);
        Sight.tap(search.findViewById(R.id.et_input_number)); // opens the plate keyboard
        // Each character is typed by finding the keyboard key whose text equals it and tapping the
        // first match; a character with no key makes key.get(0) throw.
        for (char c : "皖A90004".toCharArray()) {
            ArrayList<View> key = new ArrayList<>();
            board.findViewsWithText(key, String.valueOf(c), View.FIND_VIEWS_WITH_TEXT);
            Sight.tap(key.get(0));
        }
        assertFalse(board.isShown()); // a whole plate closes it
        search.findViewById(R.id.btn_search).performClick();
        TextView driver = search.findViewById(R.id.tv_driver_name);
        await(() -> "赵六".equals(driver.getText().toString()));
        Sight.tap(search.findViewById(R.id.ll_truck_info));
        assertEquals(OnlineTruckDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        ((EditText) search.findViewById(R.id.et_input_number)).setText("皖A99999");
        search.findViewById(R.id.btn_search).performClick();
        await(() -> !driver.isShown());
        assertEquals(search.getString(R.string.no_truck_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPullAfterATapRefreshesTheList() throws Exception {
        OnlineTrucksListActivity activity = openNearHere();
        await(() -> trucks(activity).getCount() == 5);
        SwipeMenuListView list = activity.findViewById(R.id.swipemenu_listview);
        // h is the pull header's content height. The tap is placed 3h below top, and the pull then
        // moves in 10 px steps from top to 30 px past 3h. The release is then expected to leave
        // the list refreshing.
        int h = list.headerView.contentHeight, top = 10;
        assertTrue(h > 0);
        touch(list, MotionEvent.ACTION_DOWN, top + 3 * h); // a tap, lower than the pull starts
        touch(list, MotionEvent.ACTION_UP, top + 3 * h);
        touch(list, MotionEvent.ACTION_DOWN, top);
        for (int y = top; y <= top + 3 * h + 30; y += 10) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, MotionEvent.ACTION_UP, top + 3 * h + 30);
        assertEquals(SwipeMenuListView.STATE_REFRESHING, list.refreshState);
    }

    private static void touch(View view, int action, int y) {
        // The down time and event time are 0, x is fixed at 100 and the meta state is 0. recycle
        // returns the event to the pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void withoutALocationItAsksNothingAndSaysSo() {
        // No location is set here, and clearLocation has nulled any earlier one, so the screen has
        // no location when it starts.
        OnlineTrucksListActivity activity = Robolectric.buildActivity(OnlineTrucksListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.get_locatio_info_error_hint), ShadowToast.getTextOfLatestToast());
        // No rows shows that no truck list was loaded without a location.
        assertEquals(0, trucks(activity).getCount());
    }
}
