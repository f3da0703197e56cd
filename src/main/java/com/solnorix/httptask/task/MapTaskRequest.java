/*
 * Holds a request's parameters as a mutable map, which put fills in place and BaseHttpTask sends
 * as form fields.
 */
package com.solnorix.httptask.task;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a request, as a map.
 */
public class MapTaskRequest {

    private Map<String, Object> params;

    public MapTaskRequest() {
        this(new HashMap<String, Object>());
    }

    public MapTaskRequest(Map<String, Object> params) {
        // A null map becomes an empty HashMap, while a given map is kept as is, so put also
        // changes the caller's map.
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    public MapTaskRequest put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return String.valueOf(params);
    }
}
