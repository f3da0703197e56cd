package app.task;

import java.util.Map;

/**
 * The parameters one request task sends; BaseWlqqTask turns them into the request body.
 */
public class RequestParams2 {

    private final Map<String, Object> params;

    public RequestParams2(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getParamMap() {
        return params;
    }
}
