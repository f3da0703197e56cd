/*
 * Marks a validator class with the field annotation types it checks; FormValidator reads it at
 * runtime to map each of those types to that validator.
 */
package com.solnorix.validation.form.annotations;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the field annotations a validator checks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ValidatorFor {
    Class<? extends Annotation>[] value();
}
