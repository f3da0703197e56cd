/*
 * Pairs a numeric code with a message, where zero marks success and each negative number marks a
 * kind of failure.
 */
package com.lorvonix.lib.web.framework;

/** Result codes sent to the page with each answer. */
public enum ResultCode {
    SUCCESS(0, "success"),
    UNKNOWN_ERROR(-1, "未知错误"),
    NOT_SUPPORT(-2, "暂不支持该功能"),
    WRONG_PARAMS_ERROR(-3, "参数错误"),
    USER_DEFINE_ERROR(-4, "操作失败");

    /**
     * Final fields fixed per constant; read through the getters.
     */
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
