/*
 * Registers JavaScript bridge objects on a WebView and decides which of them are enabled for a
 * page. attach stores the WebView and scope, then registers every API from the default provider
 * followed by any added providers. Each API is exposed under its own name, and a later
 * registration replaces an earlier one of the same name, except for WLAuth. The page calls
 * WLAuth.config to enable named APIs that pass the scope permission check, and WLAuth.checkApi to
 * learn which are enabled and which annotated methods they expose. checkApi also reports its
 * outcome to resultListener as 100 or 101.
 */
package com.solnorix.websupport;

import android.text.TextUtils;
import android.util.Printer;
import android.webkit.JavascriptInterface;

import app.callback2.ResultCallback;

import com.tencent.smtt.sdk.WebView;
import com.solnorix.utils.LogUtil;
import com.solnorix.websupport.jsapi.session.SessionApi;

import crash.CrashReporter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import web.ApiPermission;

public class JavascriptManager {

    public static final String TAG = "JavascriptManager";

    public static final String CHECK_RESULT_KEY = "checkResult";

    /**
     * Keyed by API name; holds the last registered instance for each name, which is the one that
     * enableApiNames and checkApi consult.
     */
    public final Map<String, JavascriptApi> apis = new HashMap<>();
    /**
     * Starts from the global debug setting and can be overwritten by the page through config,
     * which switches DebugPrinter output on or off.
     */
    public boolean debug = LogUtil.isDebug();
    public Printer logPrinter = new DebugPrinter();
    public final DefaultApiProvider defaultProvider = new DefaultApiProvider();
    /**
     * Registered after the default provider in list order, so a later provider's API replaces an
     * earlier one with the same name.
     */
    public final List<ApiProvider> providers = new ArrayList<>();
    public WebView webView;
    public String apiScope;
    public ResultCallback resultListener;

    private void enableApiNames(String... targetApis) {
        // A null or empty list does nothing. Each name is trimmed, and names that are unregistered
        // or not permitted for apiScope are skipped without a log line.
        if (targetApis == null || targetApis.length == 0) {
            return;
        }

        for (String apiName : targetApis) {
            apiName = apiName.trim();
            if (TextUtils.isEmpty(apiName)) {
                logPrinter.println(String.format("empty api name"));
                continue;
            }

            JavascriptApi api = apis.get(apiName);
            if ((api != null) && (isApiAllowed(apiScope, apiName))) {
                api.enable();
                logPrinter.println(String.format("enable api [%s]", apiName));
            }
        }
    }

    private void initApis() {
        // The default provider goes first so that other providers can override its WLSession
        // entry; WLAuth is protected separately in registerApi.
        registerProvider(defaultProvider);
        registerProviders(providers);
    }

    private void registerProviders(List<ApiProvider> apiProviders) {
        for (ApiProvider apiProvider : apiProviders) {
            registerProvider(apiProvider);
        }
    }

    private void registerProvider(ApiProvider apiProvider) {
        String[] names = apiProvider.listApiNames();
        if (names != null) {
            for (String name : names) {
                JavascriptApi api = apiProvider.createApi(name);
                // A provider must return a non-null API for every name it lists, because
                // registerApi calls getName on it.
                registerApi(api);
            }
        }
    }

    private void registerApi(JavascriptApi api) {
        String apiName = api.getName();

        // 不能覆盖AuthApi，可以覆盖其它业务方API
        if (apis.containsKey(apiName) && AuthApi.NAME.equals(apiName)) {
            LogUtil.e(TAG, String.format("AuthApi can not be replaced"));
            return;
        }

        api.setLogger(logPrinter);
        // webView must already be set by attach, since it is handed to the API and also used to
        // expose the API under its name.
        api.setWebview(webView);
        webView.addJavascriptInterface(api, apiName);
        apis.put(apiName, api);
    }

    /**
     * 添加自定义ApiProvider，插入到列表最前面
     */
    public void addProviderFirst(ApiProvider apiProvider) {
        // Index 0 makes this provider register before the ones already in the list, so those
        // providers can still override its APIs.
        providers.add(0, apiProvider);
    }

    public void attach(WebView webView, String apiScope) {
        this.webView = webView;
        this.apiScope = apiScope;
        // Must follow both assignments, because registration reads webView and later enabling
        // reads apiScope.
        initApis();
    }

    /**
     * 判断API是否允许使用
     */
    public boolean isApiAllowed(String apiScope, String apiName) {
        // Delegates to ApiPermission with the page scope and API name; a subclass can override
        // this to change the rule.
        return ApiPermission.isUrlAllowed(apiScope, apiName);
    }

    public void setResultListener(ResultCallback resultListener) {
        this.resultListener = resultListener;
    }

    public class AuthApi extends JavascriptApi {
        public static final String NAME = "WLAuth";

        /**
         * Set by the first config call. Later calls return an empty Result and the success
         * callback fires, but debug and enabled APIs stay unchanged.
         */
        public boolean configured = false;

        public AuthApi() {
            // WLAuth enables itself so the page can call config and checkApi before any other API
            // is enabled.
            enable();
        }

        @Override
        public String getName() {
            return NAME;
        }

        @JavascriptInterface
        @WLJavascriptInterface
        public void checkApi(String param) {
            new ApiTask<CheckApiParam>(CheckApiParam.class) {

                @Override
                public Result doInBackground(CheckApiParam params) {
                    // For example, apiList ["WLSession"] with an enabled session API exposing
                    // annotated methods a and b gives {"WLSession":{"a":true,"b":true}}. Unknown,
                    // disabled or unannotated APIs are left out.
                    String[] apiList = params.apiList;
                    JSONObject checkResult = new JSONObject();
                    if (apiList != null && apiList.length != 0) {
                        for (String apiName : apiList) {
                            JavascriptApi api = apis.get(apiName);
                            if (api != null && api.isEnable()) {
                                JSONObject apiDetail = describeApi(api);
                                if (apiDetail != null && apiDetail.length() > 0) {
                                    try {
                                        checkResult.put(apiName, apiDetail);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    JSONObject content = new JSONObject();
                    try {
                        content.put(CHECK_RESULT_KEY, checkResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Result result = new Result();
                    result.content = content;
                    return result;
                }

                @Override
                public void onPostExecute(Result result) {
                    super.onPostExecute(result);
                    // super sends the result to the page first; notifyResult then reports to the
                    // listener.
                    notifyResult(result);
                }
            }.execute(param);
        }

        private JSONObject describeApi(JavascriptApi api) {
            if (api == null) {
                return null;
            }
            Method[] methods = findAnnotatedMethods(api);
            if ((methods == null) || (methods.length <= 0)) {
                return null;
            }
            JSONObject apiDetail = new JSONObject();
            for (Method method : methods) {
                try {
                    apiDetail.put(method.getName(), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return apiDetail;
        }

        private Method[] findAnnotatedMethods(JavascriptApi api) {
            // getMethods lists public methods including inherited ones, so annotated public
            // methods declared in superclasses count too.
            Method[] methods = api.getClass().getMethods();
            if ((methods == null) || (methods.length <= 0)) {
                return null;
            }
            List<Method> methodList = new ArrayList<>();
            try {
                for (Method method : methods) {
                    if (method.isAnnotationPresent(WLJavascriptInterface.class)) {
                        methodList.add(method);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report(e);
            }
            // Returns null rather than an empty array when nothing is annotated; describeApi
            // treats both cases the same.
            return methodList.isEmpty() ? null : methodList.toArray(new Method[0]);
        }

        @JavascriptInterface
        @WLJavascriptInterface
        public void config(String param) {
            new ApiTask<ConfigParam>(ConfigParam.class) {

                public ConfigParam configParam = null;

                @Override
                public Result doInBackground(ConfigParam params) {
                    Result result = new Result();
                    if (configured) {
                        log(String.format("config method should not be invoked more than one time"));
                        return result;
                    }

                    boolean isDebug = params.isDebug;
                    // Changes DebugPrinter output for every API sharing this manager, since all of
                    // them share one printer.
                    debug = isDebug;

                    configParam = params;
                    configured = true;
                    return result;
                }

                @Override
                public void onPostExecute(Result result) {
                    if ((result != null) && (configParam != null)) {
                        // Enabling happens before super.onPostExecute, so the success callback
                        // reaches the page only after the requested APIs are on.
                        enableApiNames(configParam.apiList);
                    }
                    super.onPostExecute(result);
                }
            }.execute(param);
        }

        public void notifyResult(Result result) {
            // 101: failed, 100: ok
            int resultCode = 101;
            if (result != null && result.content != null) {
                try {
                    // getString returns the text of the stored object, so an empty result "{}" is
                    // non-empty and still gives 100. 101 comes only from null content, such as a
                    // NOT_ENABLED result, or a null result.
                    String checkResult = result.content.getString(CHECK_RESULT_KEY);
                    if (TextUtils.isEmpty(checkResult)) {
                        throw new Exception();
                    } else {
                        resultCode = 100;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (resultListener != null) {
                resultListener.onResult(resultCode);
            }
        }

        public class CheckApiParam extends BaseParam {
            public String[] apiList;
        }

        public class ConfigParam extends BaseParam {
            public boolean isDebug;
            public String[] apiList;
        }
    }

    public class DefaultApiProvider implements ApiProvider {
        /**
         * The names offered by default; createApi returns null for any other name.
         */
        public final String[] apiNames = {AuthApi.NAME, "WLSession"};

        @Override
        public JavascriptApi createApi(String apiName) {
            if (AuthApi.NAME.equals(apiName)) {
                return new AuthApi();
            } else if ("WLSession".equals(apiName)) {
                return new SessionApi();
            }
            return null;
        }

        @Override
        public String[] listApiNames() {
            return apiNames;
        }
    }

    public interface ApiProvider {
        String[] listApiNames();

        JavascriptApi createApi(String apiName);
    }

    public class DebugPrinter implements Printer {
        @Override
        public void println(String s) {
            // Messages are dropped entirely unless debug is on.
            if (debug) {
                LogUtil.d(TAG, s);
            }
        }
    }

}
