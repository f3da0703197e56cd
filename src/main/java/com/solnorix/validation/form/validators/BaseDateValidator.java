package com.solnorix.validation.form.validators;

import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

/**
 * Reads the value as a date in the annotation's format and checks the date; text that is not a
 * date fails.
 */
public abstract class BaseDateValidator extends BaseValidator<CharSequence> {

    public abstract DateFormat getDateFormat(Annotation annotation);

    public abstract boolean validateDate(Calendar date, Annotation annotation);

    @Override
    public boolean validate(Annotation annotation, CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getDateFormat(annotation).parse(value.toString()));
            return validateDate(calendar, annotation);
        } catch (ParseException e) {
            return false;
        }
    }
}
