package com.solnorix.validation.form.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.text.DateFormat;

/**
 * The field's date (datePattern, or the locale's format of dateStyle) may not be a Saturday or
 * Sunday.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DateNoWeekend {
    String datePattern() default "";

    int dateStyle() default DateFormat.MEDIUM;

    int messageId();

    int order() default 0;
}
