package com.solnorix.validation.form.annotations;

/** Whether the bound itself is allowed. */
public enum ComparingPolicy {
    INCLUSIVE, EXCLUSIVE
}
