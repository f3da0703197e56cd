package com.lorvonix.lib.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/** Gson helpers (bad text gives null), JSON arrays as Java arrays, and a small JSON object builder. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** A JSON array as an array of the given array type (an Object[] to be cast by the caller). */
    public static Object[] toArray(JSONArray json, Type arrayType) {
        return (Object[]) fromJson(json == null ? null : json.toString(), arrayType);
    }

    /** Builds a JSON object with chained puts. */
    public static class JsonGenerator {
        private final JSONObject json = new JSONObject();

        public JsonGenerator put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
                // a NaN: left out
            }
            return this;
        }

        public JSONObject toJSONObject() {
            return json;
        }

        public String generate() {
            return json.toString();
        }

        @Override
        public String toString() {
            return generate();
        }
    }
}
