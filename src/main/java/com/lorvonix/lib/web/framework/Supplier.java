/*
 * A single-method source of a value of type T, read through get.
 */
package com.lorvonix.lib.web.framework;

public interface Supplier<T> {
    T get();
}
