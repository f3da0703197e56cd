/*
 * Drives the location picker activity under Robolectric. One test taps a province and then one of
 * its cities in the same grid. It checks that the activity finishes, posts the city as a JSON
 * string on UpdateBus and puts it first in the controller's history. The other test types a search
 * text and checks that the empty layout is seen. The tap helper finds a grid cell by its CityBean
 * id rather than by position, so both the province level and the city level are addressed the same
 * way.
 */
package com.solnorix.widget.locationselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.solnorix.commons.R;
import com.solnorix.utils.AppContext;
import com.solnorix.widget.locationselector.bean.CityBean;

import app.region.select.UpdateBus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testsupport.Sight;

/**
 * The city picker lists the provinces of the region table, opens a province's cities, and a city
 * closes it, sending the chosen city on UpdateBus and keeping it in the history. A search that matches no city says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSelectorActivityTest {

    @Test
    public void picksACityThroughItsProvince() throws Exception {
        // Robolectric gives each test a fresh application, so each test initialises AppContext
        // with it before building the activity.
        AppContext.init(RuntimeEnvironment.getApplication());
        // Collects every object posted on UpdateBus while this test runs, in order.
        final List<Object> sent = new ArrayList<>();
        UpdateBus.getInstance().setListener(new UpdateBus.UpdateListener() {
            @Override
            public void onUpdate(Object o) {
                sent.add(o);
            }
        });
        // setup() takes the activity through create, start and resume, so the grid already lists
        // the provinces when the first tap comes.
        LocationSelectorActivity activity = Robolectric.buildActivity(LocationSelectorActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv_location_city);

        // Tapping the province with id 13 swaps the grid to that province's cities, so item 0 is
        // now the city with id 1301 and the back control becomes visible.
        tap(grid, 13);
        assertEquals(1301, ((CityBean) grid.getAdapter().getItem(0)).id);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_operator_back).getVisibility());
        // This tap looks up 1301 in the city list that the province tap left in the grid.
        tap(grid, 1301);

        assertTrue(activity.isFinishing());
        assertEquals(1, sent.size());
        // The posted object is a JSON string, and its "id" field carries the chosen city's id.
        assertEquals(1301, new JSONObject((String) sent.get(0)).getLong("id"));
        assertEquals(1301, activity.mController.getHistory().get(0).id);
        // UpdateBus is process-wide, so the listener is removed to keep later posts out of this
        // test's list.
        UpdateBus.getInstance().clearListener();
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aSearchThatMatchesNoCitySaysSo() {
        AppContext.init(RuntimeEnvironment.getApplication());
        LocationSelectorActivity activity = Robolectric.buildActivity(LocationSelectorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_view)).setText("无此城市");
        // Setting the text alone must start the search; no key or submit press is sent before the
        // empty layout is checked.
        assertTrue(Sight.seen(activity.findViewById(R.id.fl_empty_layout)));
    }

    /**
     * Walks the adapter, casts each item to CityBean and compares ids. For the first match it
     * builds that row with getView and clicks the row's textView child instead of using the grid's
     * item click. An id not in the list ends the test with an AssertionError naming it.
     */
    private static void tap(GridView grid, long id) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((CityBean) adapter.getItem(i)).id == id) {
                adapter.getView(i, null, grid).findViewById(R.id.textView).performClick();
                return;
            }
        }
        throw new AssertionError("city " + id + " not listed");
    }
}
