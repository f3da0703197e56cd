/*
 * Four checks on the map screens, each reading the activity's fields directly. The address screen
 * opens keyword search from its address text and cancels on back. It also stops its spinner and
 * shows a toast when the location listener it registered reports a failure. The route screen asks
 * for a driving mode when given INVALID_TYPE, and reports a failed route search through a toast
 * once the main looper runs. It also keeps a preset route result across recreation, and the shared
 * helper drops that result once the screen is destroyed.
 */
package com.solnorix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.beltetia.wllocation.utils.DriveRouteResultHelper;
import com.solnorix.map.activity.WLAddressCollectionActivity;
import com.solnorix.map.activity.WLKeywordInputActivity;
import com.solnorix.map.activity.WLRouteActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The map screens on the map stand-in: address picking and the driving route. */
@RunWith(RobolectricTestRunner.class)
public class WLMapScreensTest {

    @Test
    public void addressScreenOpensKeywordSearchAndCancelsOnBack() {
        WLAddressCollectionActivity activity = Robolectric.buildActivity(WLAddressCollectionActivity.class).setup().get();
        assertEquals(activity.getString(R.string.select_address), activity.mTitleTextView.getText().toString());

        activity.mAddressTextView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WLKeywordInputActivity.class.getName(), next.getComponent().getClassName());

        // Back finishes with RESULT_CANCELED, so a caller receives no address.
        activity.mBackImageView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void addressScreenStopsItsSpinnerWhenLocatingFails() {
        WLAddressCollectionActivity activity = Robolectric.buildActivity(WLAddressCollectionActivity.class).setup().get();
        // Calls the failure callback the screen registered, reached through its location manager
        // and client, just as a failed fix would.
        activity.mWLLocationManager.mWLLocationClient.mWlLocationListener.onLocationFailed(12, "缺少定位权限");
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        assertEquals(activity.getString(R.string.request_address_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeScreenAsksForADrivingModeAndReportsAFailedSearch() {
        // INVALID_TYPE makes the screen ask which driving mode to use instead of searching.
        Intent ask = new Intent().putExtra(WLRouteActivity.TYPE, WLRouteActivity.INVALID_TYPE);
        WLRouteActivity chooser = Robolectric.buildActivity(WLRouteActivity.class, ask).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        ListView modes = dialog.getListView();
        // The mode dialog offers exactly three choices.
        assertEquals(3, modes.getAdapter().getCount());
        chooser.finish();

        // Type 0 with both a start and an end point makes the screen search a route itself.
        Intent intent = new Intent()
                .putExtra(WLRouteActivity.TYPE, 0)
                .putExtra(WLRouteActivity.START_POINT, new LatLonPoint(30.27, 120.15))
                .putExtra(WLRouteActivity.END_POINT, new LatLonPoint(30.25, 120.17));
        WLRouteActivity activity = Robolectric.buildActivity(WLRouteActivity.class, intent).setup().get();
        // Runs the queued main-thread work so the result of the search reaches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        // the stand-in has no route service: the spinner stops and the failure is shown
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        assertEquals(activity.getString(R.string.search_route_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeScreenKeepsAPresetRouteWhenRotated() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DriveRouteResult route = new DriveRouteResult(new LatLonPoint(30.27, 120.15), new LatLonPoint(30.25, 120.17),
                Collections.singletonList(new DrivePath("速度最快")));
        // Passes a finished route instead of points, so the screen has nothing to search.
        WLRouteActivity.startActivity(caller, route);
        ActivityController<WLRouteActivity> screen =
                Robolectric.buildActivity(WLRouteActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        // Recreation builds a new activity instance, and the same route object must reach it.
        screen.recreate();

        assertSame(route, screen.get().mDriveRouteResult);
        assertNull(screen.get().mRouteSearch); // no search without an end point

        screen.get().finish();
        // Recreation did not clear the route, but finishing and then destroying the screen does,
        // as the check below shows on the helper's shared instance.
        screen.pause().stop().destroy();
        assertNull(DriveRouteResultHelper.getInstance().getDriverResult()); // leaving the screen drops it
    }
}
