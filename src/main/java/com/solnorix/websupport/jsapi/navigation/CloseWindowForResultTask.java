/*
 * Bridges a JS closeWindowForResult call to the host: the parsed content map is serialized back to
 * a JSON string and passed to NavigationApi.closeWindowForResult with SUCCESS, while handleError
 * reports INTERNAL_ERROR with no data.
 */
package com.solnorix.websupport.jsapi.navigation;

import com.google.gson.reflect.TypeToken;
import com.solnorix.websupport.JavascriptApi;

import json.JsonCodec;

import java.util.Map;

public class CloseWindowForResultTask extends JavascriptApi.ApiTask<NavigationApi.NavigationParam> {

    public final NavigationApi api;

    public CloseWindowForResultTask(NavigationApi api, Class<NavigationApi.NavigationParam> clazz) {
        // The qualified super call builds the inner ApiTask bound to this particular api instance.
        api.super(clazz);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(NavigationApi.NavigationParam param) {
        Map<String, String> contentMap = param.content;
        // The TypeToken keeps the Map<String, String> generic type, so the host receives the
        // JS-supplied map re-encoded as one JSON string.
        String content = JsonCodec.getInstance().toJson(contentMap, new TypeToken<Map<String, String>>() {
        }.getType());

        api.closeWindowForResult(NavigationApi.SUCCESS, content);
        return new JavascriptApi.Result();
    }

    @Override
    public void handleError(String errorCode, String errorMsg) {
        api.closeWindowForResult(NavigationApi.INTERNAL_ERROR, null);
    }
}
