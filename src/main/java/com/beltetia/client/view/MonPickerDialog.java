/*
 * Opens a Holo light DatePickerDialog and hides the platform's internal day spinner, found by its
 * resource id.
 */
package com.beltetia.client.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

/**
 * A date dialog for picking a month: the day column of the spinner is hidden.
 */
public class MonPickerDialog extends DatePickerDialog {

    public MonPickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, month, day);
        hideDay(getDatePicker());
    }

    private static void hideDay(DatePicker picker) {
        // getIdentifier returns 0 when the platform has no such id, and then the day column stays
        // visible; the listener still receives a day value either way.
        int dayId = picker.getResources().getIdentifier("day", "id", "android");
        View day = dayId == 0 ? null : picker.findViewById(dayId);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }
}
