/*
 * Process-wide slot for the app's IErrorMessage; it is volatile, so a value set on one thread is
 * seen by reads on others, and null means none is set.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

/** The app's IErrorMessage, used by ErrorInfo.getMessage. */
public final class ErrorMessageHolder {
    private static volatile IErrorMessage sErrorMessage;

    private ErrorMessageHolder() {
    }

    public static void setErrorMessage(IErrorMessage errorMessage) {
        sErrorMessage = errorMessage;
    }

    public static IErrorMessage getErrorMessage() {
        return sErrorMessage;
    }
}
