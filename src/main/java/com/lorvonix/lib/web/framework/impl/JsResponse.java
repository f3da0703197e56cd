/*
 * Builds the answer to one request: a result code and reason taken from a ResultCode, plus data
 * fields added in order by appendData. Values are stored as given and only turned into JSON by
 * wrap when toJSONObject runs, which nests maps as objects and collections as arrays. toString
 * gives that JSON, or just the code when it cannot be built.
 */
package com.lorvonix.lib.web.framework.impl;

import com.lorvonix.lib.web.framework.ResultCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The answer to one JsRequest: result code, reason, and data fields. */
public class JsResponse {
    private String callbackId;
    private int resultCode;
    private String reason;
    /**
     * A LinkedHashMap keeps the data keys in the order they were first added.
     */
    private Map<String, Object> data = new LinkedHashMap<>();

    public static JsResponse getFromResultCode(String callbackId, ResultCode code) {
        JsResponse response = new JsResponse();
        response.callbackId = callbackId;
        response.resultCode = code.getCode();
        response.reason = code.getMsg();
        return response;
    }

    /**
     * Every throwable gives UNKNOWN_ERROR with that code's message; the throwable itself is not
     * put into the response.
     */
    public static JsResponse getFromException(String callbackId, Throwable e) {
        return getFromResultCode(callbackId, ResultCode.UNKNOWN_ERROR);
    }

    /** Turns maps and collections into JSON values that can go into the data. */
    public static Object wrap(Object value) {
        // Recurses into maps and collections, so Map{"ids": [1, 2]} becomes {"ids":[1,2]}; map
        // keys become strings through String.valueOf.
        if (value instanceof Map) {
            JSONObject jo = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                try {
                    jo.put(String.valueOf(e.getKey()), wrap(e.getValue()));
                } catch (JSONException ignored) {
                    // NaN: left out
                }
            }
            return jo;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object o : (Collection<?>) value) {
                array.put(wrap(o));
            }
            return array;
        }
        // null becomes JSONObject.NULL so the key still shows up in the output, and other values
        // go through JSONObject.wrap.
        return value == null ? JSONObject.NULL : JSONObject.wrap(value);
    }

    public JsResponse appendData(String key, Object value) {
        // Reusing a key replaces its value but keeps its first position; returns this so calls can
        // be chained.
        data.put(key, value);
        return this;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getReason() {
        return reason;
    }

    public JsResponse setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        // org.json removes a key that is put with a null value, so a response without a callbackId
        // or reason has no such key at all.
        jo.put("callbackId", callbackId);
        jo.put("code", resultCode);
        jo.put("reason", reason);
        JSONObject d = new JSONObject();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            // A value that put rejects, such as a non-finite number at the top level of the data,
            // makes toJSONObject throw.
            d.put(e.getKey(), wrap(e.getValue()));
        }
        jo.put("data", d);
        return jo;
    }

    @Override
    public String toString() {
        try {
            return toJSONObject().toString();
        } catch (JSONException e) {
            // Used when serializing fails, so logging a response never throws.
            return "{\"code\":" + resultCode + "}";
        }
    }
}
