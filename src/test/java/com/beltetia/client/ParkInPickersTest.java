/*
 * Checks the two park-in selection screens through the results they set. The park type screen
 * reads an 11-slot flag array from park_type_num and marks rows from it. On submit it returns the
 * chosen names from the typePark array joined with commas, along with the updated flag array. The
 * package screen returns the first package as soon as its checkbox is clicked, with result code 1
 * and the package under the pakcage_info key.
 */
package com.beltetia.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.beltetia.client.activity.park_in.ParkPackageSelectionActivity;
import com.beltetia.client.activity.park_in.ParkTypeActivity;
import com.beltetia.client.bean.park_in.ParkPackage;
import com.lorvonix.app_crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The park-in pickers: the park type screen reopens with the last choice, toggles rows and sends
 * back names and flags; the package screen returns the package tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkInPickersTest {

    @Test
    public void togglesTypesAndReturnsTheChoice() {
        // Flags 0 and 2 start set, so the screen opens with the first and third types chosen.
        int[] last = new int[11];
        last[0] = 1;
        last[2] = 1;
        Intent start = new Intent().putExtra("park_type_num", last);
        ParkTypeActivity activity = Robolectric.buildActivity(ParkTypeActivity.class, start).setup().get();
        String[] names = activity.getResources().getStringArray(R.array.typePark);

        // ButterKnife lets the next click through only after the main looper has run.
        for (int id : new int[]{R.id.type_park_1, R.id.type_park_5, R.id.btn_submit}) {
            // type_park_1 clears slot 0 and type_park_5 sets slot 4, which leaves slots 2 and 4
            // set before submit.
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // Names follow flag order, slot 2 then slot 4, joined by a comma with no space.
        assertEquals(names[2] + "," + names[4], result.getStringExtra("park_type"));
        int[] flags = new int[11];
        flags[2] = 1;
        flags[4] = 1;
        // The returned array keeps all 11 slots, not just the chosen ones.
        assertArrayEquals(flags, result.getIntArrayExtra("park_type_num"));
    }

    @Test
    public void tappingThePackageReturnsIt() {
        ParkPackageSelectionActivity activity =
                Robolectric.buildActivity(ParkPackageSelectionActivity.class).setup().get();

        activity.findViewById(R.id.ckb_park_package_1).performClick();

        ShadowActivity shadow = shadowOf(activity);
        // Result code 1 equals RESULT_FIRST_USER, not RESULT_OK, which is -1.
        assertEquals(1, shadow.getResultCode());
        // The extra key is spelled pakcage_info, and the lookup must match it exactly.
        ParkPackage chosen = (ParkPackage) shadow.getResultIntent().getSerializableExtra("pakcage_info");
        // The first package carries id 1 and the free-one-year name from the resources.
        assertEquals(1L, chosen.getOpenSetMealld());
        assertEquals(activity.getString(R.string.park_package_free_one_year), chosen.getOpenSetMealName());
    }
}
