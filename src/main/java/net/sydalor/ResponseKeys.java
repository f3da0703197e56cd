/*
 * Holds string constants: response field keys, the status values OK and ERROR, a UTF-8 charset
 * name, a bytes-data flag key, and three result codes. KEY_CONTENT and KEY_BODY share the value
 * "content", so both names address the same field.
 */
package net.sydalor;

public class ResponseKeys {

    public static final String KEY_STATUS = "status";
    public static final String KEY_CONTENT = "content";
    public static final String STATUS_OK = "OK";
    public static final String STATUS_ERROR = "ERROR";
    public static final String KEY_ERROR = "error";
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_ERROR_MSG = "errorMsg";
    public static final String KEY_SID = "sid";
    public static final String KEY_ST = "st";
    public static final String KEY_DFP = "dfp";
    public static final String KEY_BODY = "content";
    public static final String CHARSET_UTF8 = "UTF-8";
    /** 是否为字节数据 */
    public static final String KEY_IS_BYTES_DATA = "is_bytes_data";

    public static final String RESULT_CODE_A = "001001";
    public static final String RESULT_CODE_B = "002001";
    public static final String RESULT_CODE_C = "003001";
}
