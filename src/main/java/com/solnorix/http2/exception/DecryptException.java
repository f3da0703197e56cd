package com.solnorix.http2.exception;

/** A response body could not be decrypted. */
public class DecryptException extends Exception {
    public DecryptException(Throwable cause) {
        super(cause);
    }

    public DecryptException(String message) {
        super(message);
    }
}
