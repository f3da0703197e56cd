// Stand-in for the Tencent location web-service SDK's base response: status 0 means OK.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status = -1;
    public String message;
    public Exception exception;

    public boolean isStatusOk() {
        return status == 0;
    }
}
