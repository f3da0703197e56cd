/*
 * Pairs an error code with its message and formats both into one string.
 */
package app.error;

public class ErrorCodeInfo {
    public String errorCode;
    public String message;

    public ErrorCodeInfo(String errCode, String msg) {
        errorCode = errCode;
        message = msg;
    }

    /**
     * E.g. code "E1" and message "bad" give WLQQErrorCode{errorCode='E1', message='bad'}; null
     * fields print as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WLQQErrorCode{");
        sb.append("errorCode='").append(errorCode).append('\'');
        sb.append(", message='").append(message).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
