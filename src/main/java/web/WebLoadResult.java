package web;

/**
 * Only url is fixed. The status fields are mutable so they can be filled in after construction.
 */
public class WebLoadResult {

    /**
     * requested url
     */
    public final String url;

    /**
     * load status
     */
    public boolean status;

    /**
     * error code of web http load,if no error to 0;
     */
    public int code;

    /**
     * if network available show 400,404,503...
     */
    public int httpCode;

    /**
     * check if have error msg
     */
    public String errorMsg;

    public WebLoadResult(String url) {
        this.url = url;
    }

    public WebLoadResult(String url, boolean status, int code, int httpCode, String errorMsg) {
        this.url = url;
        this.status = status;
        this.code = code;
        this.httpCode = httpCode;
        this.errorMsg = errorMsg;
    }

    /**
     * A null url or errorMsg appears as the quoted text "null".
     */
    @Override
    public String toString() {
        //返回WebView的URL、加载状态、网络code、HTTP code、异常信息
        return "{\"url\":\"" + url + "\""
                + ",\"status\":" + status
                + ",\"code\":" + code
                + ",\"httpCode\":" + httpCode
                + ",\"errorMsg\":\"" + errorMsg + "\""
                + "}";
    }
}
