package com.beltetia.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.lorvonix.app_crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The time range picker opens on the range it is given (an hour out of range reads as 0) and
 * confirm returns the pickers' values as ints.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeRangePickerActivityTest {

    @Test
    public void confirmReturnsTheRange() {
        Intent start = new Intent().putExtra("start_hour", "25").putExtra("start_minute", "30")
                .putExtra("end_hour", "17").putExtra("end_minute", "45");
        TimeRangePickerActivity activity =
                Robolectric.buildActivity(TimeRangePickerActivity.class, start).setup().get();

        // The confirm button drops clicks within its debounce interval of the clock's start.
        SystemClock.sleep(1000);
        activity.findViewById(R.id.tv_confirm).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(0, result.getIntExtra("start_hour", -1));
        assertEquals(30, result.getIntExtra("start_minute", -1));
        assertEquals(17, result.getIntExtra("end_hour", -1));
        assertEquals(45, result.getIntExtra("end_minute", -1));
    }
}
