package com.solnorix.http2.exception;

/** The response carried no content where some was needed. */
public class NullContentException extends Exception {
    public NullContentException(String message) {
        super(message);
    }
}
