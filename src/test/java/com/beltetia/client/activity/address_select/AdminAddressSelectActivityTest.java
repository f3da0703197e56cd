/*
 * Opens the single-choice address picker and checks that tapping the search entry shows the search
 * layout. It then taps province 31, city 3101 and county 310101 by region id. The county tap
 * finishes the screen with a SelectAddressParams holding all three ids and puts the county into
 * the picker's history. The tap helper finds rows by id, so the checks do not depend on list
 * positions.
 */
package com.beltetia.client.activity.address_select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lorvonix.app_crm.R;
import com.solnorix.region.model.Region;
import com.solnorix.widget.addresslayout.SelectAddressParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import testsupport.Sight;

/**
 * The address picker (single choice): province, then city, then county; the county comes back
 * with its province and city ids and goes into the picker's history. The search entry opens the region search.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminAddressSelectActivityTest {

    @Test
    public void picksACountyAndRemembersIt() {
        AdminAddressSelectActivity picker = Robolectric.buildActivity(AdminAddressSelectActivity.class).setup().get();
        ListView provinces = picker.findViewById(R.id.province_list);
        ListView children = picker.findViewById(R.id.province_and_city_list);
        Sight.tap(picker.findViewById(R.id.search_view)); // opens the region search
        assertEquals(View.VISIBLE, picker.findViewById(R.id.search_control_layout).getVisibility());

        // The city and the county are both found in the same children list, which must be refilled
        // after each tap.
        tap(provinces, 31);
        tap(children, 3101);
        tap(children, 310101);

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SelectAddressParams params = (SelectAddressParams) shadow.getResultIntent()
                .getSerializableExtra(AdminAddressSelectActivity.SELECTED_PARAMS);
        assertEquals(31, params.pid);
        assertEquals(3101, params.cid);
        assertEquals(310101, params.tcntid);

        // History is read through a static accessor; exactly one entry, the county, is expected
        // after this single pick.
        List<Region> history = AdminAddressSelectActivity.getHistroyCityList();
        assertEquals(1, history.size());
        assertEquals(310101, history.get(0).getId());
    }

    private static void tap(ListView list, long regionId) {
        // Items that are not a Region are passed over, so only region rows can match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Region && ((Region) item).getId() == regionId) {
                // The view is null and the position doubles as the id, so the screen's click
                // handling must work from position alone.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A missing id fails the test here instead of clicking the wrong row.
        throw new AssertionError("no region " + regionId);
    }
}
