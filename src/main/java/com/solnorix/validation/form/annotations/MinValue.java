package com.solnorix.validation.form.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field's whole number must be at least value (or above it, EXCLUSIVE). Checked in ascending order; messageId is the text shown when it fails.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MinValue {
    long value();

    ComparingPolicy policy() default ComparingPolicy.INCLUSIVE;

    int messageId();

    int order() default 0;
}
