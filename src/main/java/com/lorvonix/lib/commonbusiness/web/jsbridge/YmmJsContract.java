package com.lorvonix.lib.commonbusiness.web.jsbridge;

import android.net.Uri;

import com.lorvonix.lib.web.framework.contract.EventContract;
import com.lorvonix.lib.web.framework.contract.ToJsCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wire format between page and app. A request is the URL
 * "ymm-bridge:" + encodeURIComponent(JSON {group, method, params, callbackId}); an answer calls
 * window.YMMBridge._onResponse(callbackId, {code, reason, data}); an event calls
 * window.YMMBridge._onEvent(name, data).
 */
public final class YmmJsContract {
    public static final String SCHEME = "ymm-bridge:";
    public static final String JS_OBJECT = "window.YMMBridge";
    private static final YmmJsContract INSTANCE = new YmmJsContract();

    private YmmJsContract() {
    }

    public static YmmJsContract getInstance() {
        return INSTANCE;
    }

    /** The request in a bridge URL, or null when it is not one. */
    public JsRequest parseRequest(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return null;
        }
        try {
            return JsRequest.fromJson(Uri.decode(url.substring(SCHEME.length())));
        } catch (JSONException e) {
            return null;
        }
    }

    public ToJsCode responseOf(final JsResponse response) {
        return new ToJsCode() {
            @Override
            public String toJsCode() {
                String id = response.getCallbackId() == null ? "null" : JSONObject.quote(response.getCallbackId());
                return JS_OBJECT + " && " + JS_OBJECT + "._onResponse(" + id + "," + response + ");";
            }
        };
    }

    public EventContract getEventContract() {
        return new EventContract(JS_OBJECT + "._onEvent");
    }
}
