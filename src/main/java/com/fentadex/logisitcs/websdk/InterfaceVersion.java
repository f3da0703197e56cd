package com.fentadex.logisitcs.websdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Version of a v1 bridge method, as getInterfaceVersion reports it (1 when absent). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InterfaceVersion {
    int value() default 1;
}
