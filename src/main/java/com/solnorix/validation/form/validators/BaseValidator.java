package com.solnorix.validation.form.validators;

import java.lang.annotation.Annotation;

/**
 * Checks one field value against one of the annotations its class names in ValidatorFor.
 */
public abstract class BaseValidator<T> {
    public abstract boolean validate(Annotation annotation, T value);
}
