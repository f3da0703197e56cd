/*
 * Checks that the park-in menu and the park info selector send each row to the right activity. It
 * reads Robolectric's queue of started intents instead of launching anything. The open helper
 * clicks a row and takes the next queued start, so each assertion consumes one start, in click
 * order. The first row is found through the label-based tap helper shared from the parking-lot
 * tests.
 */
package com.beltetia.client.activity.park_in;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beltetia.client.activity.parkinglot.ParkingLotScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The park-in service menu: each row opens its screen (the first found by its label); the opened-parks row leads through the selector to the form and the lists. */
@RunWith(RobolectricTestRunner.class)
public class ParkInServiceActivityTest {

    /**
     * Returns null when the click started nothing, and the caller's getComponent then throws.
     */
    private static Intent open(Activity from, View row) {
        row.performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreens() {
        ParkInServiceActivity menu = Robolectric.buildActivity(ParkInServiceActivity.class).setup().get();
        // The tap helper returns nothing, so the started intent is read from the queue right after
        // it.
        ParkingLotScreensTest.tap(menu, "新增车场");
        assertEquals(AddParkActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ParkInListActivity.class.getName(), open(menu, menu.mModifyPark).getComponent().getClassName());
        assertEquals(OpenParkActivity.class.getName(), open(menu, menu.mOpenPark).getComponent().getClassName());
        Intent devices = open(menu, menu.mDeviceSearch);
        assertEquals(ParkDeviceListActivity.class.getName(), devices.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is absent, so the assertion depends on
        // the extra carrying DEVICE_SEARCH.
        assertEquals(ParkInServiceActivity.DEVICE_SEARCH, devices.getIntExtra(ParkInServiceActivity.DEVICETYPE, 0));
        assertEquals(ParkInfoSelector.class.getName(), open(menu, menu.mOpenedPark).getComponent().getClassName());

        // The selector is built fresh rather than from the menu's intent, since only its own rows
        // are under test here.
        ParkInfoSelector selector = Robolectric.buildActivity(ParkInfoSelector.class).setup().get();
        assertEquals(ParkInfoCollectionActivity.class.getName(), open(selector, selector.mParkInfoColl).getComponent().getClassName());
        Intent all = open(selector, selector.mSearchParks);
        assertEquals(OpenedParks.class.getName(), all.getComponent().getClassName());
        // The default false means only an extra set to true passes.
        assertEquals(true, all.getBooleanExtra(ParkInfoSelector.IS_SEARCH_ALL, false));
    }
}
