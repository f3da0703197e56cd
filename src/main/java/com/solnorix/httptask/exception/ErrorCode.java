package com.solnorix.httptask.exception;

/**
 * Error codes that the servers answer with ("errorCode" in an ERROR response), each with the
 * message shown to the user. The code of each constant is its name; a code the app does not know
 * is carried by UNKNOWN_ERROR, whose code and message are set from the response.
 */
public enum ErrorCode {
    UNKNOWN("UNKNOWN", "Unknown error"),
    UNKNOWN_ERROR("-1", "Unknown error"),
    INVALID_PARAMETERS2("INVALID_PARAMETERS2", "Invalid parameters"),
    NOT_AUTHENTICATED("NOT_AUTHENTICATED", "Please sign in"),
    SESSION_EXPIRED("SESSION_EXPIRED", "Your session has expired, please sign in again"),
    INVALIDATE_SESSION("INVALIDATE_SESSION", "Your session is no longer valid, please sign in again"),
    SESSION_BAD_CREDENTIAL("SESSION_BAD_CREDENTIAL", "Wrong user name or password"),
    SESSION_BAD_PASSWORD("SESSION_BAD_PASSWORD", "Wrong password"),
    USERNAME_OR_PWD_WRONG("USERNAME_OR_PWD_WRONG", "Wrong user name or password"),
    SESSION_CONCURRENT_LOGIN("SESSION_CONCURRENT_LOGIN", "Your account signed in on another device"),
    CONCURRENT_LOGIN_ERROR("CONCURRENT_LOGIN_ERROR", "Your account signed in on another device"),
    LOGIN_FROM_OTHER_DEVICE("LOGIN_FROM_OTHER_DEVICE", "Your account signed in on another device"),
    SESSION_KICKOUT_BY_MANAGER("SESSION_KICKOUT_BY_MANAGER", "You were signed out by a manager"),
    DEVICE_NOT_AUTH("DEVICE_NOT_AUTH", "This device is not authorised"),
    INVALID_USER_STATE("INVALID_USER_STATE", "Your account cannot be used now"),
    LOWER_APP_VERSION("LOWER_APP_VERSION", "Please update the app"),
    AP_PERMISSION_SESSION_EXPIRED("AP_PERMISSION_SESSION_EXPIRED", "Your session has expired, please sign in again"),
    AP_PERMISSION_ACCESS_DENIED("AP_PERMISSION_ACCESS_DENIED", "Access denied"),
    SERVER_PUBLIC_KEY_DECRYPT_FAILURE("SERVER_PUBLIC_KEY_DECRYPT_FAILURE", "Secure channel failed, please retry"),
    SERVER_TOKEN_DECRYPT_FAILURE("SERVER_TOKEN_DECRYPT_FAILURE", "Secure channel failed, please sign in again"),
    COUPON_NO_SPECIFIC_SCENE_COUPON("COUPON_NO_SPECIFIC_SCENE_COUPON", "No coupon for this purchase");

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
