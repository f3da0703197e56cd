package com.lorvonix.lib.commonbusiness.ymmbase.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;

import java.lang.reflect.Type;

/** Gson helpers; a bad text gives null rather than an exception. */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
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
}
