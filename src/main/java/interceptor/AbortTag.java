/*
 * Carries the status code, message and header value for a request that should be answered without
 * reaching the network; BaseInterceptor2 checks a request's tag for this type and builds its
 * response from getCode and getMessage.
 */
package interceptor;

public class AbortTag {
    /**
     * Code and message that BaseInterceptor2 uses when onRequest returns null instead of a
     * request.
     */
    public static final int ABORT_CODE = 8192;
    public static final String ABORT_MESSAGE = "abort request";
    public static final String ABORT_HEADER = "Abort-Request";
    public static final String ABORT_VALUE = "1";

    public int abortCode;
    public String abortMessage;
    public String abortHeaderValue;

    public AbortTag(int abortCode, String abortMessage, String abortHeaderValue) {
        this.abortCode = abortCode;
        this.abortMessage = abortMessage;
        this.abortHeaderValue = abortHeaderValue;
    }

    public int getCode() {
        return abortCode;
    }

    public String getMessage() {
        return abortMessage;
    }

    public String getValue() {
        return abortHeaderValue;
    }

    public void setCode(int abortCode) {
        this.abortCode = abortCode;
    }

    public void setMessage(String abortMessage) {
        this.abortMessage = abortMessage;
    }

    public void setValue(String abortHeaderValue) {
        this.abortHeaderValue = abortHeaderValue;
    }

}
