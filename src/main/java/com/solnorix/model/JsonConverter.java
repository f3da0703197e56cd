/*
 * Wraps one default-configured Gson behind a process-wide singleton and passes its serialize and
 * deserialize calls straight through.
 */
package com.solnorix.model;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects, with one shared Gson.
 */
public final class JsonConverter {

    private static final JsonConverter INSTANCE = new JsonConverter();

    private final Gson gson = new Gson();

    private JsonConverter() {
    }

    public static JsonConverter getInstance() {
        return INSTANCE;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Type type) {
        return gson.toJson(src, type);
    }

    /**
     * Returns Object, so callers cast to the type they passed in.
     */
    public Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
