/*
 * Supplies the format for reading a DateNoWeekend field and accepts a date only when it falls
 * Monday through Friday.
 */
package com.solnorix.validation.form.validators;

import android.text.TextUtils;

import com.solnorix.validation.form.annotations.DateNoWeekend;
import com.solnorix.validation.form.annotations.ValidatorFor;

import java.lang.annotation.Annotation;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@ValidatorFor(DateNoWeekend.class)
public class WeekendDateValidator extends BaseDateValidator  {
    @Override
    public DateFormat getDateFormat(Annotation annotation) {
        DateNoWeekend dnw = (DateNoWeekend) annotation;
        // A non-empty pattern wins; otherwise the default locale's date format in the annotation's
        // dateStyle is used.
        return TextUtils.isEmpty(dnw.datePattern()) ? DateFormat.getDateInstance(dnw.dateStyle()) : new SimpleDateFormat(dnw.datePattern());
    }

    @Override
    public boolean validateDate(Calendar date, Annotation annotation) {
        // DAY_OF_WEEK values are fixed constants whatever the locale's first weekday, so this test
        // holds in every locale.
        int day = date.get(Calendar.DAY_OF_WEEK);
        return (day != Calendar.SUNDAY) && (day != Calendar.SATURDAY);
    }
}
