// Stand-in for the UMS POS SDK's CallServiceException: the device service could not be reached.
package com.ums.upos.sdk.exception;

public class CallServiceException extends Exception {
    public CallServiceException() {
    }
}
