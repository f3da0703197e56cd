/*
 * Gives the page facts about the host app. getAppInfo and getPluginVersion each parse the page's
 * argument and run a task. The static getAppInfo builds the app JSON from the API's context, or
 * else from the app-wide one.
 */
package com.solnorix.websupport.jsapi.app;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.app.AppUtil;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSAPI of the app itself: its package and version, and the version of an installed plugin.
 */
public class ApplicationApi extends JavascriptApi {

    /**
     * getName returns this name.
     */
    public static final String API_NAME = "WLApp";

    @JavascriptInterface
    @WLJavascriptInterface
    public void getAppInfo(String callbackParam) {
        // This is the page-facing overload; the static getAppInfo(ApplicationApi) below is a
        // separate method that builds the JSON.
        new AppInfoTask(this, BaseParam.class).execute(callbackParam);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void getPluginVersion(String callbackParam) {
        // ApplicationParam carries the pkg of the plugin to look up.
        new PluginVersionTask(this, ApplicationParam.class).execute(callbackParam);
    }

    /** packageName, versionName, versionCode, os and osVersion; null when there is no context. */
    public static JSONObject getAppInfo(ApplicationApi api) {
        Context context = api.getContext();
        // The API's own context may be missing, so the app-wide context is tried next.
        if (context == null) {
            context = AppContext.getContext();
        }
        if (context == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", context.getPackageName());
            json.put("versionName", AppUtil.getVersionName(context));
            // The version code and name come from AppUtil for the app's own package.
            json.put("versionCode", AppUtil.getVersionCode(context));
            json.put("os", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            // A JSON failure gives the same null as a missing context, so callers cannot tell the
            // two apart.
            return null;
        }
        return json;
    }

    @Override
    public String getName() {
        return API_NAME;
    }

    public static class ApplicationParam extends BaseParam {
        /** Package name of the plugin asked about. */
        public String pkg;
    }
}
