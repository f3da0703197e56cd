// Stand-in for the Tencent X5 WebResourceError: the error code and description of a failed load.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceError {

    private final int errorCode;
    private final CharSequence description;

    public WebResourceError(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public CharSequence getDescription() {
        return description;
    }
}
