package com.solnorix.httptask.exception;

/**
 * A server answer with status ERROR, carrying its error code.
 */
public class BelteTiaException extends Exception {

    private final ErrorCode errorCode;

    public BelteTiaException(ErrorCode errorCode) {
        super(errorCode == null ? null : errorCode.getCode() + ": " + errorCode.getMessage());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
