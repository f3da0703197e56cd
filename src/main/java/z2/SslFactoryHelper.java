package z2;

/**
 * The HTTP answer that a call platform request got: its status code and message.
 */
public class SslFactoryHelper {

    private final int code;
    private final String message;

    public SslFactoryHelper(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
