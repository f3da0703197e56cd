/*
 * Drives the mileage screen by opening each region picker and clicking regions by id down to
 * county level, then reads the state text of each route-type row. The map search finds no route,
 * so rows move from searching to none once the main looper idles. Picking the same county twice
 * shows the same-place toast instead of searching. A third test hands a route to the map screen,
 * recreates that screen, and checks both that the title still comes from the route and that
 * finishing clears the shared route holder.
 */
package com.beltetia.client.mileagecalculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.beltetia.client.mileagecalculation.activity.MileageCalculationActivity;
import com.beltetia.client.mileagecalculation.activity.MileageCalculationMapActivity;
import com.beltetia.wllocation.utils.DriveRouteResultHelper;
import com.lorvonix.app_crm.R;
import com.solnorix.region.model.Region;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import toast2.ToastHub;

/**
 * Mileage calculation: departure and destination picked down to a county start one drive-route
 * search per route type on the map stand-in, which finds no route; the same place twice is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MileageCalculationActivityTest {

    @Test
    public void searchesEachRouteTypeBetweenTheTwoPlaces() {
        MileageCalculationActivity activity = start();
        // The ids go province 11, city 1101, county 110101; each click moves the grid to the next
        // level, which is why pick reads the adapter again for every id.
        pick(activity, R.id.depCity, R.id.condition_gridview, 11, 1101, 110101);
        pick(activity, R.id.desCity, R.id.condition_gridview_2, 31, 3101, 310101);

        ListView rows = activity.findViewById(R.id.routeTypeListView);
        // Row 0 still reads searching right after the second pick, because the results arrive on
        // the main looper, which has not run yet.
        assertEquals(activity.getString(R.string.beltb_route_searching), state(rows, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.beltb_route_none), state(rows, 0));
        assertEquals(activity.getString(R.string.beltb_route_none), state(rows, 1));

        // a row with no route opens no map
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Nothing was started, so no map screen opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSamePlaceTwiceIsRefused() {
        MileageCalculationActivity activity = start();
        pick(activity, R.id.depCity, R.id.condition_gridview, 11, 1101, 110101);
        pick(activity, R.id.desCity, R.id.condition_gridview_2, 11, 1101, 110101);

        // The main controller of ToastHub holds the toast shown last; its text must be the
        // same_place string.
        assertEquals(activity.getString(R.string.same_place),
                ToastHub.getMainController().currentToast.textView.getText().toString());
        // No search starts for the same place twice, so row 0 keeps the none state.
        assertEquals(activity.getString(R.string.beltb_route_none),
                state((ListView) activity.findViewById(R.id.routeTypeListView), 0));
    }

    @Test
    public void theMapKeepsItsRouteWhenRotated() {
        MileageCalculationActivity caller = start();
        // The route has one drive path, and that path's strategy title 速度最快 is what the map should
        // show.
        DriveRouteResult route = new DriveRouteResult(new LatLonPoint(39.90, 116.40), new LatLonPoint(31.23, 121.47),
                Collections.singletonList(new DrivePath("速度最快")));
        // Under Robolectric, startActivity only records the intent; that intent then builds the
        // map screen as the system would.
        MileageCalculationMapActivity.startActivity(caller, route);
        ActivityController<MileageCalculationMapActivity> map = Robolectric
                .buildActivity(MileageCalculationMapActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        // recreate takes the screen through a configuration change, as a rotation does, so the new
        // instance must get the route back.
        map.recreate();

        // the route's strategy titles the map; without the route, a new search would start
        assertEquals("速度最快", map.get().mTitleBarWidget.simpleTitleBar.titleView.getText().toString());

        // Calling finish before destroy makes this a real exit, unlike the recreate above, so the
        // route should be dropped only here.
        map.get().finish();
        map.pause().stop().destroy();
        assertNull(DriveRouteResultHelper.getInstance().getDriverResult()); // leaving the map drops it
    }

    private static MileageCalculationActivity start() {
        ActivityController<MileageCalculationActivity> c = Robolectric.buildActivity(MileageCalculationActivity.class);
        return c.setup().get();
    }

    /**
     * For each id, looks it up among the grid's current regions and clicks its position; the ids
     * must run from province down, each present at its level, or found stays -1.
     */
    private static void pick(MileageCalculationActivity activity, int button, int gridId, long... ids) {
        activity.findViewById(button).performClick();
        GridView grid = activity.findViewById(gridId);
        for (long id : ids) {
            ListAdapter adapter = grid.getAdapter();
            int found = -1;
            for (int i = 0; i < adapter.getCount() && found < 0; i++) {
                if (((Region) adapter.getItem(i)).getId() == id) {
                    found = i;
                }
            }
            grid.performItemClick(adapter.getView(found, null, grid), found, found);
        }
    }

    private static String state(ListView rows, int position) {
        // Builds a fresh row from the adapter instead of reading an on-screen child, so the text
        // reflects the adapter's current data even before the list lays out.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.tv_route_state)).getText().toString();
    }
}
