package com.solnorix.http2.exception;

/** The response data could not be parsed into the result type. */
public class DataParseException extends Exception {
    public DataParseException(Throwable cause) {
        super(cause);
    }
}
