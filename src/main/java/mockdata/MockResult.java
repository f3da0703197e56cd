package mockdata;

/**
 * Holds one mock response parsed from a JSON item. isOk compares the status with "OK" ignoring
 * case, so "ok" also counts.
 */
public class MockResult {

    public static final String OK_STATUS = "OK";

    public boolean enabled;
    public int httpCode;
    public String errorCode;
    public String errorMsg;
    public String content;
    public String status;


    public boolean isOk(){
        return OK_STATUS.equalsIgnoreCase(status);
    }
}
