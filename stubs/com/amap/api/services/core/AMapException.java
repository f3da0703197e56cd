// Stand-in for the AMap services SDK's exception.
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** The code every stand-in search answers with: no search service to ask (success would be 1000). */
    public static final int CODE_NO_SERVICE = -1;

    public AMapException(String message) {
        super(message);
    }
}
