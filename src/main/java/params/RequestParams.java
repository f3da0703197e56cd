package params;

import java.util.LinkedHashMap;
import java.util.Map;

/** The form fields that one request.HttpRequest posts, in the order they were put. */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /** A null map (a page that sends no params) adds nothing. */
    public void putAll(Map<String, String> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public Map<String, String> getParams() {
        return params;
    }
}
