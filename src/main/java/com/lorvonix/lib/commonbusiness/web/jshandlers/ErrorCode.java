/*
 * Pairs each failure with a numeric code and a Chinese message for the user. StorageRequestHandler
 * copies STORAGE_KEY_MISSING's code and message into its response.
 */
package com.lorvonix.lib.commonbusiness.web.jshandlers;

/** Bridge error codes beyond the framework's ResultCode. */
public enum ErrorCode {
    LOCATE_IS_DISABLE(11, "定位服务未开启"),
    FAIL_TO_GET_LOCATION_INFO(12, "获取定位信息失败"),
    STORAGE_KEY_MISSING(21, "缺少key");

    private final int errorCode;
    private final String errorMessage;

    ErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
