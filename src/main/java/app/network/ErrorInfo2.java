package app.network;

/**
 * A business error of the SSO envelope (net.melsatia.ResponseError): its code and message.
 */
public class ErrorInfo2 {
    private final String code;
    private final String message;

    public ErrorInfo2(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
