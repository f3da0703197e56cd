/*
 * Error value with a string code and a message. Shared constants cover parameter, permission,
 * client-support and missing-data errors, and an unknown-error constant is built with a code only.
 */
package app.h5error;

public class H5Error {

    public static final H5Error UNKNOWN_ERROR = new H5Error("unknown_error");


    public static final H5Error PARAM_ERROR = new H5Error("1001", "参数错误");
    public static final H5Error NO_PERMISSION = new H5Error("2001", "无权访问");
    public static final H5Error CLIENT_UNSUPPORTED = new H5Error("3001", "客户端不支持");
    public static final H5Error MISSING_DATA = new H5Error("4001", "缺少数据");

    public String code;
    /**
     * Stays "-1" when the one-argument constructor is used, as for UNKNOWN_ERROR and every error
     * H5ErrorMapper builds.
     */
    public String msg = "-1";

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public H5Error(String code) {

        this.code = code;
    }

    public H5Error(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
