/*
 * Exposes the WLRouter object to JavaScript with openApp and route, each handing the raw parameter
 * string to its own task. A route call reports through two page callbacks: routeResult gets
 * {"result": bool} when routing finishes, and the function stored in callbackId gets the data from
 * onActivityResult. After that, callbackId is cleared so only one result is delivered per stored
 * id. The static accessors let the task classes reach the private helpers.
 */
package com.solnorix.websupport.jsapi.router;

import app.callback2.ActivityResultCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.router2.CommandCallback;
import app.router2.RouterCompact;

/**
 * Javascript interface中，提供了openApp，route两个接口。在route中，Javascript只需要传入url，Java这一侧则完成整个处理过程。
 */
public class RouterApi extends JavascriptApi implements ActivityResultCallback {
    public static final String SCHEME_YMM = "ymm://";
    public static final String SCHEME_YMM_DRIVER = "ymm-driver://";
    public static final String SCHEME_YMM_CONSIGNOR = "ymm-consignor://";
    public static final String TAG = "WLWeb.RouterApi";
    public static final String VIEW_TYPE = "view";
    public static final String API_NAME = "WLRouter";

    /**
     * Holds the page function waiting for an activity result. It is set by RouteTask, then read
     * and nulled by finishWithResult.
     */
    public String callbackId;

    public RouterApi() {
        super();
    }

    public static class RouterParam extends BaseParam {
        public String uri;
        public String callback;
        public String routeResult;
        public boolean closeWindow;
    }

    public static class RouteTarget {
        public static final String TYPE_ACTIVITY = "activity";
    }

    // 供任务类调用的访问方法

    public static boolean isSchemeAllowed(RouterApi api, String uri) {
        return api.isAllowedScheme(uri);
    }

    public static void sendResultCallback(RouterApi api, String callbackId, boolean success) {
        api.sendResult(callbackId, success);
    }

    public static String setCallbackId(RouterApi api, String callbackId) {
        api.callbackId = callbackId;
        return callbackId;
    }

    public static void routeUrl(RouterApi api, String url, CommandCallback callback) {
        api.routeWithCallback(url, callback);
    }

    public static Activity findHostActivity(RouterApi api) {
        return api.findActivity();
    }

    public static Context getHostContext(RouterApi api) {
        return api.getContext();
    }

    // Javascript interfaces

    @JavascriptInterface
    @WLJavascriptInterface
    public void openApp(String param) {
        new OpenAppTask(this, RouterParam.class).execute(param);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void route(String param) {
        new RouteTask(this, RouterParam.class).execute(param);
    }

    // 实现功能的具体方法，不以js/android binder调用为入口的代码可以收敛在这里。

    private boolean isAllowedScheme(String uri) {
        // Matching is a plain case-sensitive prefix check against the three scheme constants; null
        // is rejected.
        return (uri != null && (uri.startsWith(SCHEME_YMM) || uri.startsWith(SCHEME_YMM_DRIVER) || uri
                .startsWith(SCHEME_YMM_CONSIGNOR)));
    }

    /**
     * 向js页面切换成功与否的链接段发送切换结果.
     */
    @SuppressWarnings("ConstantConditions")
    private void sendResult(String callbackId, boolean success) {
        // With no id there is no function to call, so the result is dropped.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("result", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeCallback(callbackId, json, "0", "");
    }

    private void finishWithResult(JSONObject result) {
        // Returns without sending when no callback is stored, so a second result after the id was
        // cleared is dropped.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }

        if (result == null) {
            result = new JSONObject();
        }
        invokeCallback(callbackId, result, "0", "");
        callbackId = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JSONObject json = new JSONObject();

        if (resultCode == Activity.RESULT_OK) {
            // Request code 9527 gets only {"result": true}. Other OK results also copy every
            // Intent extra into the JSON, and an extra named result would replace the true written
            // first.
            if (requestCode == 9527) {
                try {
                    json.put("result", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    json.put("result", true);
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        Set<String> keySet = bundle == null ? null : bundle.keySet();
                        if (keySet != null) {
                            for (String name : keySet) {
                                json.put(name, bundle.get(name));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any result code other than RESULT_OK, including a cancel, sends {"result": false}.
            try {
                json.put("result", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        finishWithResult(json);
    }

    private Activity findActivity() {
        Context context = getContext();
        // Returns null when getContext() is not an Activity, and that null is then passed on to
        // routeAutoForResult.
        return context instanceof Activity ? (Activity) context : null;
    }

    private void routeWithCallback(final String url, final CommandCallback callback) {
        if (TextUtils.isEmpty(url)) {
            // An empty url answers the stored callback with {} and never invokes the
            // CommandCallback, so routeResult gets no reply.
            finishWithResult(null);
            return;
        }

        Uri uri = Uri.parse(url);

        short requestCode = 0;
        // The request code comes from the _rc_ query parameter. For example, _rc_=12 gives 12,
        // while a missing or non-numeric value, or one outside the short range such as 70000,
        // throws and leaves it 0.
        try {
            String queryCode = uri.getQueryParameter("_rc_");
            requestCode = Short.parseShort(queryCode);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        RouterCompact.routeAutoForResult(findActivity(), url, requestCode, callback);
    }

    @Override
    public String getName() {
        return API_NAME;
    }
}
