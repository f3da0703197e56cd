/*
 * Exposes native support objects to pages as named JavaScript interfaces and records each method
 * with a version number, so getInterfaceVersion can answer "object.method" queries. A single
 * shared instance, built from the application context, also holds the providers that the support
 * objects use. Install providers before adding supports, because the storage and UI supports
 * receive their provider at creation time. Removing a support drops both the JavaScript interface
 * and its recorded versions. Native-to-page calls go through callJs, which logs and then delegates
 * to JsUtil.
 */
package com.fentadex.logisitcs.websdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.fentadex.logisitcs.websdk.InterfaceVersion;
import com.fentadex.logisitcs.websdk.api.ExperienceProvider;
import com.fentadex.logisitcs.websdk.api.NativeProvider;
import com.fentadex.logisitcs.websdk.api.PayProvider;
import com.fentadex.logisitcs.websdk.support.BasicSupport;
import com.fentadex.logisitcs.websdk.support.DeviceSupport;
import com.fentadex.logisitcs.websdk.support.GeoSupport;
import com.fentadex.logisitcs.websdk.support.NativePaymentSupport;
import com.fentadex.logisitcs.websdk.support.ShareSupport;
import com.fentadex.logisitcs.websdk.support.StorageSupport;
import com.fentadex.logisitcs.websdk.support.UiSupport;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

@SuppressWarnings({"JavascriptInterface", "unused"})
public class JavaScriptBridge {

    public static final String YMM_NATIVE_PAY = "ymm_native_pay";
    @SuppressLint("StaticFieldLeak")
    public static JavaScriptBridge instance;

    public Context ctx;

    // Keys are "object.method", for example "ymm_geo.getLocation", and values are versions. There
    // is one map per instance, not per WebView, so unregistering on one WebView removes the
    // records for all of them.
    public ConcurrentHashMap<String, Integer> interfaceMaps = new ConcurrentHashMap<String, Integer>();

    public PayProvider payProvider;

    public NativeProvider nativeProvider;

    public NativeProvider.StorageProvider storageProvider;

    public NativeProvider.UiProvider uiProvider;

    public ExperienceProvider experienceProvider;

    public JavaScriptBridge(Context context) {
        ctx = context;
    }

    public static final String OBJECT_YMM_BASIC = "ymm_basic";   //分享
    public static final String OBJECT_YMM_GEO = "ymm_geo";
    public static final String OBJECT_YMM_STORAGE = "ymm_storage";
    public static final String OBJECT_YMM_UI = "ymm_ui";

    public static final String OBJECT_YMM_DEVICE = "ymm_device";

    // Matches a dotted identifier such as "window.cb" but not "cb();x", so a callback name joined
    // into a javascript: URL can only name a function.
    private static final Pattern CALLBACK_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    private static boolean isCallbackName(String name) {
        return name != null && CALLBACK_NAME.matcher(name).matches();
    }


    private void addInterface(String object, Method method) {
        interfaceMaps.put(String.format("%s.%s", object, method.getName()), 1);
    }

    // The version comes from @InterfaceVersion, or 1 when it is absent. A second method with the
    // same name overwrites the entry.
    private void addInterfaceX(String object, Method method) {
        InterfaceVersion version = method.getAnnotation(InterfaceVersion.class);

        int value = 1;
        if (version != null) {
            value = version.value();
        }
        interfaceMaps.put(String.format("%s.%s", object, method.getName()), value);
    }


    public static void callJs(WebView webView, String function, String param) {
        if (webView == null || TextUtils.isEmpty(function)) {
            return;
        }
        // Logged with result 1 before the call is made, however the page handles it.
        YmmLogger.nativeCallWebLog()
                .method(function)
                .methodParams(param)
                .result(1)
                .enqueue();
        JsUtil.callJs(webView, function, param);
    }

    public void callJs(WebView webView, String function) {
        callJs(webView, function, null);

    }

    public static JavaScriptBridge getInstance(Context context) {
        // The first caller's context decides the instance, and later contexts are ignored. The
        // application context is stored so the static field does not hold an activity.
        if (instance == null)
            instance = new JavaScriptBridge(context.getApplicationContext());
        return instance;
    }

    @SuppressLint("AddJavascriptInterface")
    public void registerBridge(WebView webView, Object tobindObject, String objectName) {
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(tobindObject, objectName);

        // 记录对象中可供 JS 调用的方法及其版本
        Class clz = tobindObject.getClass();
        // getMethods returns all public methods, including inherited ones. From JELLY_BEAN_MR1,
        // only @JavascriptInterface methods are callable from script, so only those are recorded.
        // On older versions every public method is recorded with version 1.
        Method[] methods = clz.getMethods();
        for (Method m : methods) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                JavascriptInterface annotation = m.getAnnotation(JavascriptInterface.class);
                if (annotation != null) {
                    addInterfaceX(objectName, m);
                }
            } else {
                addInterface(objectName, m);
            }

        }
    }

    public void unregisterBridge(WebView webView, String bridge) {
        if (webView == null) return;

        // removeJavascriptInterface exists from HONEYCOMB; below that, only the version records
        // are removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface(bridge);
        }
        // Removing entries while iterating is allowed on ConcurrentHashMap. The trailing dot in
        // the prefix keeps "ymm_ui." from matching entries of another object such as "ymm_uix.".
        for (String inter : interfaceMaps.keySet()) {
            if (inter.startsWith(String.format("%s.", bridge))) {
                interfaceMaps.remove(inter);
            }
        }
    }

    public void addBasicSupport(final WebView webView) {
        registerBridge(webView, new BasicSupport(this) {
            @Override
            public void doShare(String shareDto, final String method) {
                // The provider is read at share time, so one installed after registration is used.
                // With none installed, the share is ignored and the callback never runs.
                if (JavaScriptBridge.this.nativeProvider != null) {
                    JavaScriptBridge.this.nativeProvider.share(webView.getContext(), shareDto, new ShareSupport.ShareCallback() {
                        @Override
                        public void onResult(String channel, int status) {
                            if (webView != null && isCallbackName(method)) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("status", status);
                                jsonObject.addProperty("channel", channel);
                                // The page's callback receives an object with status and channel.
                                // It is skipped when the method name fails the identifier check.
                                webView.loadUrl("javascript:" + method + "(" + jsonObject.toString() + ")");
                            }

                        }
                    });
                }
            }
        }, OBJECT_YMM_BASIC);
    }

    public void removeBasicSupport(WebView webView) {
        unregisterBridge(webView, OBJECT_YMM_BASIC);
    }

    public void addGeoSupport(WebView webView) {
        registerBridge(webView, new GeoSupport(this), OBJECT_YMM_GEO);
    }

    public void removeGeoSupport(WebView webView) {
        unregisterBridge(webView, OBJECT_YMM_GEO);
    }

    public StorageSupport addStorageSupport(WebView webView) {
        // storageProvider is passed as it is now; installing a different provider later does not
        // reach this support object.
        StorageSupport support = new StorageSupport(ctx, storageProvider);
        registerBridge(webView, support, OBJECT_YMM_STORAGE);
        return support;
    }

    private void removeStorageSupport(WebView webView) {
        unregisterBridge(webView, OBJECT_YMM_STORAGE);
    }

    public void addDeviceSupport(WebView webView) {
        registerBridge(webView, new DeviceSupport(ctx), OBJECT_YMM_DEVICE);
    }

    public void removeDeviceSupport(WebView webView) {
        unregisterBridge(webView, OBJECT_YMM_DEVICE);
    }

    public void addUiSupport(WebView webView) {
        // As with storage, uiProvider is captured at creation time.
        registerBridge(webView, new UiSupport(uiProvider), OBJECT_YMM_UI);
    }

    public void removeUiSupport(WebView webView) {
        unregisterBridge(webView, OBJECT_YMM_UI);
    }

    public void setPayProvider(PayProvider provider) {
        payProvider = provider;
    }

    public PayProvider getPayProvider() {
        return payProvider;
    }

    // Registers the five supports on one WebView; removeCommonSupport removes the same five.
    public void addCommonSupport(WebView webView) {
        addDeviceSupport(webView);
        addBasicSupport(webView);
        addGeoSupport(webView);
        addUiSupport(webView);
        addStorageSupport(webView);
    }

    public void removeCommonSupport(WebView webView) {
        removeDeviceSupport(webView);
        removeBasicSupport(webView);
        removeGeoSupport(webView);
        removeUiSupport(webView);
        removeStorageSupport(webView);
    }


    public void installStorageProvider(NativeProvider.StorageProvider provider) {
        storageProvider = provider;
    }

    // Clears the field only if the given provider is the installed one, so a late uninstall of an
    // old provider keeps a newer one in place. The other uninstall methods work the same way.
    public void uninstallStorageProvider(NativeProvider.StorageProvider provider) {
        if (storageProvider == provider) {
            storageProvider = null;
        }
    }

    public void installUiProvider(NativeProvider.UiProvider provider) {
        uiProvider = provider;
    }

    public void uninstallUiProvider(NativeProvider.UiProvider provider) {
        if (uiProvider == provider) {
            uiProvider = null;
        }
    }


    public void installNativeProvider(NativeProvider nativeProvider) {
        this.nativeProvider = nativeProvider;
    }

    public void uninstallNativeProvider(NativeProvider nativeProvider) {
        if (this.nativeProvider == nativeProvider) {
            this.nativeProvider = null;
        }
    }


    // Has the same effect as installNativeProvider.
    public void configJavascriptBridge(NativeProvider provider) {
        this.nativeProvider = provider;
    }

    public NativeProvider getNativeProvider() {
        return nativeProvider;
    }

    public void addNativePaySupport(WebView webView, NativeProvider.NativePayProvider provider) {

        registerBridge(webView, new NativePaymentSupport(provider), YMM_NATIVE_PAY);
    }

    public void removeNativePaySupport(WebView webView) {
        unregisterBridge(webView, YMM_NATIVE_PAY);
    }


    public void setExperienceProvider(ExperienceProvider provider) {
        experienceProvider = provider;
    }

    public ExperienceProvider getExperienceProvider() {
        return experienceProvider;
    }

    // Unknown names give "0"; for example, "ymm_geo.none" returns "0". A recorded method without
    // @InterfaceVersion gives "1".
    public String getInterfaceVersion(String method) {
        Integer version = interfaceMaps.get(method);
        if (version != null) {
            return "" + version;
        }
        return "0";
    }

}
