package com.solnorix.http2.exception;

/** The response content could not be parsed. */
public class ContentParseException extends Exception {
    public ContentParseException(Throwable cause) {
        super(cause);
    }
}
