package com.solnorix.websupport.jsapi.exceptions;

/** A web page passed an argument a JSAPI cannot use. */
public class H5IllegalArgumentException extends Exception {
    public H5IllegalArgumentException(String message) {
        super(message);
    }
}
