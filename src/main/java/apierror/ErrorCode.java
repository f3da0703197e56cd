package apierror;

/**
 * Error codes that the web container's JavaScript APIs hand back to the page. A non-empty code
 * marks a failure (success is reported with "0" by JavascriptApi.onSuccess).
 */
public enum ErrorCode {
    PARAM_ERROR("1", "参数错误"),
    EXECUTE_FAILED("2", "执行失败"),
    FETCH_ERROR("3", "信息获取失败"),
    NATIVE_ERROR("4", "本地错误"),
    NOT_ENABLED("5", "接口未启用"),
    NO_RESULT("6", "无返回结果");

    private final String code;
    private final String message;

    ErrorCode(String code, String message) {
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
