// Stand-in for the UMS POS SDK's core exception.
package com.ums.upos.sdk.core.base.exception;

public class CoreException extends Exception {
    public CoreException(String message) {
        super(message);
    }
}
