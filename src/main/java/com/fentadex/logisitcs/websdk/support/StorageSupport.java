package com.fentadex.logisitcs.websdk.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.fentadex.logisitcs.websdk.api.NativeProvider;

/**
 * "ymm_storage": a key-value store for pages that lives in the app's preferences, so it outlasts
 * the page. The provider (the hosting screen) tells the page whether a store succeeded.
 */
public class StorageSupport {

    public static final String PREF_NAME = "ymm_web_storage";

    public final SharedPreferences prefs;
    public final NativeProvider.StorageProvider provider;

    public StorageSupport(Context context, NativeProvider.StorageProvider provider) {
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.provider = provider;
    }

    /** Runs on the page's bridge thread; the result goes to the provider on the main thread, as it calls the page. */
    @JavascriptInterface
    public void store(String key, String value, final String callback) {
        final boolean result = key != null && prefs.edit().putString(key, value).commit();
        if (provider != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    provider.reportStoreResult(result, callback);
                }
            });
        }
    }

    /** The stored value, or "" when there is none. */
    @JavascriptInterface
    public String fetch(String key) {
        return key == null ? "" : prefs.getString(key, "");
    }

    @JavascriptInterface
    public void remove(String key) {
        if (key != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
