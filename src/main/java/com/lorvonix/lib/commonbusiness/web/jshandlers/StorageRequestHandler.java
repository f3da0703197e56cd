/*
 * Keeps a page's key-value strings in one private SharedPreferences file. Every instance opens the
 * same file, so a value stored by one page can be read by any other. Each method first requires a
 * non-empty key and returns the missing-key error otherwise. Writes go through apply, which
 * updates memory at once and saves to disk in the background.
 */
package com.lorvonix.lib.commonbusiness.web.jshandlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

/** "storage": string values the page keeps in the app (setItem, getItem, removeItem). */
@JsRequestHandler(group = "storage")
public class StorageRequestHandler extends AbstractRequestHandler {
    static final String PREFS = "h5_storage";
    private final SharedPreferences prefs;

    private StorageRequestHandler(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static StorageRequestHandler create(Context context) {
        return new StorageRequestHandler(context);
    }

    /**
     * Starts from WRONG_PARAMS_ERROR, then replaces the result code with STORAGE_KEY_MISSING's 21
     * and the reason with its message. The page therefore sees code 21, not the framework's
     * parameter error.
     */
    private static JsResponse missingKey(JsRequest request) {
        JsResponse r = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR);
        r.setResultCode(ErrorCode.STORAGE_KEY_MISSING.getErrorCode());
        return r.setReason(ErrorCode.STORAGE_KEY_MISSING.getErrorMessage());
    }

    @JsRequestMethod(methodName = "setItem")
    public JsResponse setItem(JsRequest request) {
        String key = request.getParams().optString("key");
        if (TextUtils.isEmpty(key)) {
            return missingKey(request);
        }
        // A missing value is stored as an empty string, because optString returns "" for it, and
        // the key is not removed. Use removeItem to delete a key.
        prefs.edit().putString(key, request.getParams().optString("value")).apply();
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
    }

    @JsRequestMethod(methodName = "getItem")
    public JsResponse getItem(JsRequest request) {
        String key = request.getParams().optString("key");
        if (TextUtils.isEmpty(key)) {
            return missingKey(request);
        }
        // For an unknown key, null is passed as the value and the response is still a success, not
        // an error.
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS)
                .appendData("value", prefs.getString(key, null));
    }

    @JsRequestMethod(methodName = "removeItem")
    public JsResponse removeItem(JsRequest request) {
        String key = request.getParams().optString("key");
        if (TextUtils.isEmpty(key)) {
            return missingKey(request);
        }
        // Removing a key that was never stored still answers success.
        prefs.edit().remove(key).apply();
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
    }
}
