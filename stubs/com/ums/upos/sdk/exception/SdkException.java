// Stand-in for the UMS POS SDK's SdkException: a device call that the SDK refused.
package com.ums.upos.sdk.exception;

public class SdkException extends Exception {
    public SdkException() {
    }
}
