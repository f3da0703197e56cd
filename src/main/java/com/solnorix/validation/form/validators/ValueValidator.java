/*
 * Checks that text holds a whole number on the allowed side of a bound taken from a MinValue or
 * MaxValue annotation, each with its own inclusive or exclusive policy. Empty or non-numeric text
 * always fails.
 */
package com.solnorix.validation.form.validators;

import android.text.TextUtils;

import com.solnorix.validation.form.annotations.ComparingPolicy;
import com.solnorix.validation.form.annotations.MaxValue;
import com.solnorix.validation.form.annotations.MinValue;
import com.solnorix.validation.form.annotations.ValidatorFor;

import java.lang.annotation.Annotation;

@ValidatorFor(value = {MinValue.class, MaxValue.class})
public class ValueValidator extends BaseValidator<CharSequence> {

    @Override
    public boolean validate(Annotation annotation, CharSequence value) {
        // Null or empty text counts as invalid rather than being skipped.
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        long valueToCheck;
        try {
            // Only plain integers in long range parse; "12.5", " 7" or a value past long range
            // throws, so the check fails.
            valueToCheck = Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return false;
        }

        long standard;
        if (annotation instanceof MinValue) {
            MinValue minValue = (MinValue) annotation;
            ComparingPolicy comparingPolicy = minValue.policy();
            standard = minValue.value();
            // With a bound of 10, the text "10" passes under INCLUSIVE but fails under EXCLUSIVE,
            // which needs 11 or more.
            return comparingPolicy == ComparingPolicy.EXCLUSIVE ? valueToCheck > standard : valueToCheck >= standard;
        }

        if (annotation instanceof MaxValue) {
            MaxValue maxValue = (MaxValue) annotation;
            ComparingPolicy comparingPolicy = maxValue.policy();
            standard = maxValue.value();
            return comparingPolicy == ComparingPolicy.EXCLUSIVE ? valueToCheck < standard : valueToCheck <= standard;
        }

        // Reached only when the annotation is neither MinValue nor MaxValue.
        throw new IllegalStateException("unknown annotation for ValueValidator " + annotation);
    }

}
