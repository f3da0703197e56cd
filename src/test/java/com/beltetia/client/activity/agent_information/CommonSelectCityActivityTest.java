package com.beltetia.client.activity.agent_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.beltetia.client.activity.agent_information.activity.CommonSelectCityActivity;
import com.lorvonix.app_crm.R;
import com.solnorix.region.model.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The city picker, its panel pinned to the bottom once the window has focus, walks the shipped region
 * table province -> city -> county and hands back the county with its province and city ids.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSelectCityActivityTest {

    @Test
    public void walksDownToACountyAndReturnsItsIds() {
        CommonSelectCityActivity activity = Robolectric.buildActivity(CommonSelectCityActivity.class).setup()
                .windowFocusChanged(true).get(); // pins the panel to the bottom of its parent
        GridView grid = activity.findViewById(R.id.condition_gridview);

        tap(grid, 11);      // the province opens its cities, itself first
        assertEquals(11, ((Region) grid.getAdapter().getItem(0)).getId());
        tap(grid, 1101);    // the city opens its counties
        assertFalse(activity.isFinishing());
        tap(grid, 110101);  // a county is chosen at once

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AllCityParam param = (AllCityParam) shadow.getResultIntent()
                .getSerializableExtra(CommonSelectCityActivity.RESULT_INTENT_EXTRA_PARAM_VALUES);
        assertEquals(11, param.mPid);
        assertEquals(1101, param.mCid);
        assertEquals(110101, param.mCntid);
    }

    private static void tap(GridView grid, long regionId) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Region) adapter.getItem(i)).getId() == regionId) {
                grid.performItemClick(adapter.getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError("no region " + regionId + " in the grid");
    }
}
