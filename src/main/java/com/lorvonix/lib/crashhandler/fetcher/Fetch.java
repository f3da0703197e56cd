/*
 * Runtime-retained method annotation listing the report item types that a fetcher's fetch method
 * supplies; FetchersManager reads it by reflection when registering.
 */
package com.lorvonix.lib.crashhandler.fetcher;

import com.lorvonix.lib.crashhandler.model.ReportItemType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ReportItemType 与 Fetcher 方法 关联
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Fetch {
    ReportItemType[] value();
}
