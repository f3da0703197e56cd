// Stand-in for the Tencent X5 QbSdk: no X5 core is ever loaded, so pages run on the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    private static final Map<String, Object> settings = new HashMap<>();
    private static boolean sysWebViewForced;
    private static boolean downloadWithoutWifi;

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    /** Finishes at once on the main thread: the core is the system one, so the view is not X5. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public static void setDownloadWithoutWifi(boolean flag) {
        downloadWithoutWifi = flag;
    }

    public static void forceSysWebView() {
        sysWebViewForced = true;
    }

    public static void unForceSysWebView() {
        sysWebViewForced = false;
    }

    /** 0: no X5 core installed. */
    public static int getTbsVersion(Context context) {
        return 0;
    }

    /** Clears the web storage of every web view, and the cookies if asked. */
    public static void clearAllWebViewCache(Context context, boolean clearCookies) {
        WebStorage.getInstance().deleteAllData();
        if (clearCookies) {
            CookieManager.getInstance().removeAllCookies(null);
        }
    }
}
