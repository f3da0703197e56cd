/*
 * Passes only text that has a character other than whitespace. trim strips only characters up to
 * U+0020, so null, empty and all-space values fail.
 */
package com.solnorix.validation.form.validators;

import android.text.TextUtils;

import com.solnorix.validation.form.annotations.NotEmpty;
import com.solnorix.validation.form.annotations.ValidatorFor;

import java.lang.annotation.Annotation;

@ValidatorFor(NotEmpty.class)
public class NotEmptyValidator extends BaseValidator<CharSequence> {
    @Override
    public boolean validate(Annotation annotation, CharSequence value) {
        return value != null && !TextUtils.isEmpty(value.toString().trim());
    }
}
