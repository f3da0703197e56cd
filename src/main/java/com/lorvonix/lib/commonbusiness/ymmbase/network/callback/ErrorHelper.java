package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

/** HTTP errors that need the app's attention rather than the page's: 401 and 403 (sign-in). */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static boolean isSpecialHttpError(ErrorInfo errorInfo) {
        if (errorInfo == null || errorInfo.getErrorType() != ErrorInfo.TYPE_HTTP || errorInfo.getResponse() == null) {
            return false;
        }
        int code = errorInfo.getResponse().code();
        return code == 401 || code == 403;
    }
}
