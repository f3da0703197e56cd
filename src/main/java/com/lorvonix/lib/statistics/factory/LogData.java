package com.lorvonix.lib.statistics.factory;

import org.json.JSONException;
import org.json.JSONObject;

/** One log record as a JSON object. */
public class LogData {
    private final JSONObject json = new JSONObject();

    public LogData append(String key, Object value) {
        if (key == null) {
            return this;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a NaN or infinite number: left out
        }
        return this;
    }

    public Object get(String key) {
        return json.opt(key);
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
