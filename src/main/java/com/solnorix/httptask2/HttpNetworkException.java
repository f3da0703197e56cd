package com.solnorix.httptask2;

/**
 * A request that failed in transport: the HTTP code (0 when there was no answer), the message and
 * the cause.
 */
public class HttpNetworkException extends Exception {

    public final int httpCode;

    public HttpNetworkException(int httpCode, String message, Throwable cause) {
        super(message, cause);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
