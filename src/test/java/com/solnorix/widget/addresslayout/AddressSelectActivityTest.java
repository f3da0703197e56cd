/*
 * Runs the address picker in radio mode over the region table that ships with the app. It clicks a
 * province, then a city, then a county, locating each by region id rather than by position. Each
 * level's list must start with the region just picked. The final pick must finish with RESULT_OK
 * and a SelectAddressParams holding the three ids and the county's name.
 */
package com.solnorix.widget.addresslayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solnorix.commons.R;
import com.solnorix.region.model.Region;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The address picker walks the region table that ships with the app: a province opens its cities
 * (the province itself first), a city its counties (the city first), and a county closes the
 * picker with its province, city and county ids.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectActivityTest {

    @Test
    public void picksCountyThroughProvinceAndCityLevels() {
        // AppContext must be set before the activity loads the region table.
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressSelectActivity.class)
                .putExtra(AddressSelectActivity.ADDRESS_TYPE, AddressSelectActivity.AddressType.TYPE_RADIO);
        AddressSelectActivity activity = Robolectric.buildActivity(AddressSelectActivity.class, intent).setup().get();

        ListView provinces = activity.findViewById(R.id.province_list);
        ListView regions = activity.findViewById(R.id.province_and_city_list);
        // The position is looked up by id because row order comes from the table; a null view is
        // enough for the click handler.
        provinces.performItemClick(null, position(provinces, 13), 0);
        // The city list for province 13 starts with the province itself.
        assertEquals(13, ((Region) regions.getItemAtPosition(0)).getId());

        regions.performItemClick(null, position(regions, 1301), 0);
        // The county list for city 1301 starts with the city itself.
        assertEquals(1301, ((Region) regions.getItemAtPosition(0)).getId());

        // Picking county 130102 is the last level, so the activity must be finishing.
        regions.performItemClick(null, position(regions, 130102), 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectAddressParams picked = (SelectAddressParams) shadowOf(activity).getResultIntent()
                .getSerializableExtra(AddressSelectActivity.SELECTED_PARAMS);
        assertEquals(13, picked.pid);
        assertEquals(1301, picked.cid);
        assertEquals(130102, picked.tcntid);
        // fromCityString holds the name of the picked county.
        assertEquals("长安区", picked.fromCityString);
    }

    /**
     * Linear scan over the adapter's items; it skips anything that is not a Region and fails the
     * test when the id is not listed.
     */
    private static int position(ListView list, long regionId) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Region && ((Region) item).getId() == regionId) {
                return i;
            }
        }
        throw new AssertionError("region " + regionId + " not listed");
    }
}
