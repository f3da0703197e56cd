package com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler;

/** An error as shown to the user: a message and, optionally, its code. */
public class UIError {
    private final String message;
    private final int code;

    public UIError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    /** The message, with the code in brackets when there is one. */
    public String fullMessage() {
        return code == 0 ? message : message + "(" + code + ")";
    }
}
