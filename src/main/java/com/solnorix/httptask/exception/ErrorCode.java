package com.solnorix.httptask.exception;

/**
 * Error codes that the servers answer with ("errorCode" in an ERROR response), each with the
 * message shown to the user. The code of each constant is its name; a code the app does not know
 * is carried by UNKNOWN_ERROR, whose code and message are set from the response.
 */
public enum ErrorCode {
    UNKNOWN("UNKNOWN", "未知错误"),
    UNKNOWN_ERROR("-1", "未知错误"),
    INVALID_PARAMETERS2("INVALID_PARAMETERS2", "参数错误"),
    NOT_AUTHENTICATED("NOT_AUTHENTICATED", "请先登录"),
    SESSION_EXPIRED("SESSION_EXPIRED", "登录已过期，请重新登录"),
    INVALIDATE_SESSION("INVALIDATE_SESSION", "登录已失效，请重新登录"),
    SESSION_BAD_CREDENTIAL("SESSION_BAD_CREDENTIAL", "用户名或密码错误"),
    SESSION_BAD_PASSWORD("SESSION_BAD_PASSWORD", "密码错误"),
    USERNAME_OR_PWD_WRONG("USERNAME_OR_PWD_WRONG", "用户名或密码错误"),
    SESSION_CONCURRENT_LOGIN("SESSION_CONCURRENT_LOGIN", "您的账号已在其他设备登录"),
    CONCURRENT_LOGIN_ERROR("CONCURRENT_LOGIN_ERROR", "您的账号已在其他设备登录"),
    LOGIN_FROM_OTHER_DEVICE("LOGIN_FROM_OTHER_DEVICE", "您的账号已在其他设备登录"),
    SESSION_KICKOUT_BY_MANAGER("SESSION_KICKOUT_BY_MANAGER", "您已被管理员强制下线"),
    DEVICE_NOT_AUTH("DEVICE_NOT_AUTH", "此设备未授权"),
    INVALID_USER_STATE("INVALID_USER_STATE", "您的账号暂不可用"),
    LOWER_APP_VERSION("LOWER_APP_VERSION", "请升级到最新版本"),
    AP_PERMISSION_SESSION_EXPIRED("AP_PERMISSION_SESSION_EXPIRED", "登录已过期，请重新登录"),
    AP_PERMISSION_ACCESS_DENIED("AP_PERMISSION_ACCESS_DENIED", "无访问权限"),
    SERVER_PUBLIC_KEY_DECRYPT_FAILURE("SERVER_PUBLIC_KEY_DECRYPT_FAILURE", "安全通道建立失败，请重试"),
    SERVER_TOKEN_DECRYPT_FAILURE("SERVER_TOKEN_DECRYPT_FAILURE", "安全通道建立失败，请重新登录"),
    COUPON_NO_SPECIFIC_SCENE_COUPON("COUPON_NO_SPECIFIC_SCENE_COUPON", "本次消费无可用优惠券");

    private String code;
    private String message;

    ErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The constant with that code, else UNKNOWN_ERROR. */
    public static ErrorCode fromCode(String code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code.equals(code)) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }

    /** The constant with that code; an unknown code goes out as UNKNOWN_ERROR carrying code and message. */
    public static ErrorCode getErrorCode(String code, String message) {
        for (ErrorCode errorCode : values()) {
            if (errorCode != UNKNOWN_ERROR && errorCode.code.equals(code)) {
                return errorCode;
            }
        }
        UNKNOWN_ERROR.setCode(code);
        UNKNOWN_ERROR.setMessage(message);
        return UNKNOWN_ERROR;
    }
}
