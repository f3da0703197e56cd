package com.solnorix.http2.params;

/**
 * A parsed API answer: {"status": "OK"|"ERROR", "errorCode", "errorMsg", "content"}, the content
 * converted to the result type, and the original text.
 */
public class HttpResponse<T> {

    public static final String STATUS_OK = "OK";

    public String status;
    public String errorCode;
    public String errorMsg;
    public T content;
    public String original;

    public boolean isStatusOK() {
        return STATUS_OK.equalsIgnoreCase(status);
    }
}
