package com.lorvonix.lib.web.framework;

/** Result codes sent to the page with each answer. */
public enum ResultCode {
    SUCCESS(0, "success"),
    UNKNOWN_ERROR(-1, "unknown error"),
    NOT_SUPPORT(-2, "not supported"),
    WRONG_PARAMS_ERROR(-3, "wrong params"),
    USER_DEFINE_ERROR(-4, "user defined error");

    private final int code;
    private final String msg;

    ResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
