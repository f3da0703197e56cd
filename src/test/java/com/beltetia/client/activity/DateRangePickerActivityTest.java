/*
 * Runs the date range picker under Robolectric with native graphics. One test opens it through its
 * static starter from a plain host activity, checks the request code, checks that both given days
 * are shown, steps each day wheel with its buttons and confirms. The other builds the intent by
 * hand and checks how far the start wheel can go in the month it opens on. Ranges go in as strings
 * of epoch milliseconds and come back as long extras. tapTwice relies on the wheel's first child
 * holding the buttons at child indices 0 and 2.
 */
package com.beltetia.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import testsupport.Sight;

/**
 * The date range picker opens (on the platform wheels, as on a device) on the range it is given,
 * and the range the user turns the wheels to goes back on confirm to the screen that asked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DateRangePickerActivityTest {

    @Test
    public void showsTheGivenRangeAndReturnsThePickedOneOnConfirm() {
        Calendar start = Calendar.getInstance();
        // Only the date is checked later, so the milliseconds that getInstance leaves from the
        // current clock do no harm.
        start.set(2024, Calendar.MARCH, 10, 12, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(2024, Calendar.MARCH, 20, 12, 0, 0);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The starter's launch is recorded by Robolectric rather than run, so the recorded intent
        // is used below to build the picker itself.
        DateRangePickerActivity.start(list, String.valueOf(start.getTimeInMillis()), String.valueOf(end.getTimeInMillis()));
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(DateRangePickerActivity.DATE_RANGE_REQUEST_CODE, asked.requestCode);
        DateRangePickerActivity activity = Robolectric.buildActivity(DateRangePickerActivity.class, asked.intent).setup().get();

        TextView display = activity.findViewById(R.id.tv_date_display);
        String shown = display.getText().toString();
        assertTrue(shown, shown.contains("2024.03.10") && shown.contains("2024.03.20"));

        // Two taps on child 0 step the start day 10 -> 11 -> 12, and two on child 2 step the end
        // day 20 -> 19 -> 18, as the next check reads back from the display.
        tapTwice(activity.findViewById(R.id.ndp_start).findViewById(R.id.picker_day), 0);
        tapTwice(activity.findViewById(R.id.ndp_end).findViewById(R.id.picker_day), 2);
        shown = display.getText().toString();
        assertTrue(shown, shown.contains("2024.03.12") && shown.contains("2024.03.18"));

        SystemClock.sleep(1000); // the confirm button ignores a tap right after the last one
        Sight.tap(activity.findViewById(R.id.tv_confirm));
        // The result code and intent are read from the shadow, since finishing delivers nothing to
        // the host here.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        Calendar picked = Calendar.getInstance();
        // A missing extra falls back to epoch 0, whose day of month is not 12, so the check would
        // fail.
        picked.setTimeInMillis(result.getLongExtra(DateRangePickerActivity.START_TIME_MS, 0));
        assertEquals(12, picked.get(Calendar.DAY_OF_MONTH));
        picked.setTimeInMillis(result.getLongExtra(DateRangePickerActivity.END_TIME_MS, 0));
        assertEquals(18, picked.get(Calendar.DAY_OF_MONTH));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDayWheelEndsWithTheMonthItOpensOn() {
        Calendar day = Calendar.getInstance();
        // 2024 is a leap year, so February ends on the 29th.
        day.set(2024, Calendar.FEBRUARY, 28, 12, 0, 0);
        // Both ends are on the same day and use the same extra keys as the starter.
        Intent asked = new Intent().putExtra(DateRangePickerActivity.START_TIME_MS, String.valueOf(day.getTimeInMillis()))
                .putExtra(DateRangePickerActivity.END_TIME_MS, String.valueOf(day.getTimeInMillis()));
        DateRangePickerActivity activity = Robolectric.buildActivity(DateRangePickerActivity.class, asked).setup().get();

        tapTwice(activity.findViewById(R.id.ndp_start).findViewById(R.id.picker_day), 0);
        String shown = ((TextView) activity.findViewById(R.id.tv_date_display)).getText().toString();
        // After two up taps from the 28th, the 29th must show and no March date, so the wheel's
        // top is the last day of the month it opened on.
        assertTrue(shown, shown.contains("2024.02.29") && !shown.contains("2024.03"));
    }

    /** Taps a wheel's up (0) or down (2) button twice; the platform wheel shows both buttons here. */
    private static void tapTwice(View wheel, int button) {
        // The cast to ViewGroup fails if the wheel no longer wraps the platform picker as its
        // first child.
        ViewGroup picker = (ViewGroup) ((ViewGroup) wheel).getChildAt(0);
        for (int i = 0; i < 2; i++) {
            Sight.tap(picker.getChildAt(button));
        }
    }
}
