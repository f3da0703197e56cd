/*
 * Holds one parsed page call, built from JSON by fromJson or field by field through the setters,
 * and read by the handler manager (group and method) and by the handlers (params and callbackId).
 */
package com.lorvonix.lib.web.framework.impl;

import org.json.JSONException;
import org.json.JSONObject;

/** One call from the page: group, method, parameters and the id its answer goes back under. */
public class JsRequest {
    private String group;
    private String method;
    /**
     * Starts as an empty object and is never set to null, so handlers can read params without a
     * null check.
     */
    private JSONObject params = new JSONObject();
    private String callbackId;

    /** Reads {"group":..,"method":..,"params":{..},"callbackId":..}. */
    public static JsRequest fromJson(String json) throws JSONException {
        // getString throws JSONException when "group" or "method" is missing, so a call without
        // them never becomes a request.
        JSONObject jo = new JSONObject(json);
        JsRequest request = new JsRequest();
        request.group = jo.getString("group");
        request.method = jo.getString("method");
        // A missing "params", or one that is not an object, leaves the empty default in place.
        JSONObject params = jo.optJSONObject("params");
        if (params != null) {
            request.params = params;
        }
        // Both an absent key and an explicit JSON null give a null id.
        request.callbackId = jo.has("callbackId") && !jo.isNull("callbackId") ? jo.getString("callbackId") : null;
        return request;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        // A null argument is replaced by an empty object to keep getParams non-null.
        this.params = params == null ? new JSONObject() : params;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public String toString() {
        return group + "." + method + "(" + params + ")#" + callbackId;
    }
}
