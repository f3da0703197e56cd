package com.solnorix.http2.exception;

/** The server answered with an error status: its error code and message. */
public class ServerStatusErrorException extends Exception {

    public final String errorCode;
    public final String errorMsg;

    public ServerStatusErrorException(String errorCode, String errorMsg) {
        super(errorCode + ": " + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
