package com.beltetia.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The date range picker shows the range it is given and hands the picked range back on confirm. */
@RunWith(RobolectricTestRunner.class)
public class DateRangePickerActivityTest {

    @Test
    public void showsTheGivenRangeAndReturnsItOnConfirm() {
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MARCH, 10, 12, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(2024, Calendar.MARCH, 20, 12, 0, 0);
        Intent intent = new Intent()
                .putExtra(DateRangePickerActivity.START_TIME_MS, String.valueOf(start.getTimeInMillis()))
                .putExtra(DateRangePickerActivity.END_TIME_MS, String.valueOf(end.getTimeInMillis()));
        DateRangePickerActivity activity = Robolectric.buildActivity(DateRangePickerActivity.class, intent).setup().get();

        String shown = ((TextView) activity.findViewById(R.id.tv_date_display)).getText().toString();
        assertTrue(shown, shown.contains("2024.03.10") && shown.contains("2024.03.20"));

        android.os.SystemClock.sleep(1000); // the confirm button ignores a tap right after the last one
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(shadowOf(activity).getResultIntent().getLongExtra(DateRangePickerActivity.END_TIME_MS, 0));
        assertEquals(20, picked.get(Calendar.DAY_OF_MONTH));
        assertTrue(activity.isFinishing());
    }
}
