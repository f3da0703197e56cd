/*
 * Checked exception with a message only; Parser.parse declares it for unreadable text.
 */
package com.solnorix.mavenversion;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
