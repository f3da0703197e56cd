package com.solnorix.mavenversion;

/**
 * Reads a value from its text form.
 */
public interface Parser<T> {
    T parse(String text) throws ParseException;
}
