package com.beltetia.client.activity.online_trucks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltetia.client.bean.online_trucks.OnlineTruck;
import com.lorvonix.app_crm.R;
import com.solnorix.model.AddressComponent;

import location.LocationCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.SignedInBackend;

/** Trucks online near the cached location: the list comes from the backend; without a location the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTrucksListActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @After
    public void clearLocation() {
        LocationCache.cachedLocation = null;
    }

    private static ListAdapter trucks(OnlineTrucksListActivity activity) {
        ListAdapter a = ((ListView) activity.findViewById(R.id.swipemenu_listview)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void listsTheTrucksNearTheCachedLocation() throws Exception {
        AddressComponent here = new AddressComponent();
        here.setFormattedAddress("合肥市蜀山区");
        here.setLongitude(117.27);
        here.setLatitude(31.86);
        LocationCache.cachedLocation = here;
        OnlineTrucksListActivity activity = Robolectric.buildActivity(OnlineTrucksListActivity.class).setup().get();
        for (int i = 0; i < 500 && trucks(activity).getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, trucks(activity).getCount()); // the two drivers, 9003 and 9004
        OnlineTruck truck = (OnlineTruck) trucks(activity).getItem(0);
        assertEquals("王五", truck.getRealname());
        assertEquals("皖A9003", truck.getPlateNumber());
    }

    @Test
    public void withoutALocationItAsksNothingAndSaysSo() {
        OnlineTrucksListActivity activity = Robolectric.buildActivity(OnlineTrucksListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.get_locatio_info_error_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, trucks(activity).getCount());
    }
}
