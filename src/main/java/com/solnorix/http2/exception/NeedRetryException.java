package com.solnorix.http2.exception;

/** A server error after which the request is sent again (for example once the session is renewed). */
public class NeedRetryException extends ServerStatusErrorException {
    public NeedRetryException(String errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
