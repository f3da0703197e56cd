/*
 * Parses the trimmed text as a BigDecimal and compares it exactly with the bound string of
 * MinNumberValue or MaxNumberValue; empty or non-numeric text fails.
 */
package com.solnorix.validation.form.validators;

import android.text.TextUtils;

import com.solnorix.validation.form.annotations.MaxNumberValue;
import com.solnorix.validation.form.annotations.MinNumberValue;
import com.solnorix.validation.form.annotations.ValidatorFor;

import java.lang.annotation.Annotation;
import java.math.BigDecimal;

/**
 * Decimal bounds, both inclusive; text that is not a number fails.
 */
@ValidatorFor(value = {MinNumberValue.class, MaxNumberValue.class})
public class NumberValueValidator extends BaseValidator<CharSequence> {
    @Override
    public boolean validate(Annotation annotation, CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        BigDecimal number;
        try {
            // BigDecimal also accepts exponent forms, so "1e3" is read as 1000.
            number = new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (annotation instanceof MinNumberValue) {
            // compareTo ignores scale, so "2.00" meets a bound of "2"; the bound string is parsed
            // again on each call.
            return number.compareTo(new BigDecimal(((MinNumberValue) annotation).value())) >= 0;
        }
        if (annotation instanceof MaxNumberValue) {
            return number.compareTo(new BigDecimal(((MaxNumberValue) annotation).value())) <= 0;
        }
        // Reached only if this validator is registered for some other annotation.
        throw new IllegalStateException("unknown annotation for NumberValueValidator " + annotation);
    }
}
