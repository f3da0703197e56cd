package com.solnorix.http2.exception;

/** A request body could not be encrypted; the code tells which step failed. */
public class EncryptException extends Exception {

    public final int code;

    public EncryptException(int code) {
        super("encrypt failed: " + code);
        this.code = code;
    }

    public EncryptException(Throwable cause) {
        super(cause);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }
}
