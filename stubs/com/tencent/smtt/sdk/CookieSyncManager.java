// Stand-in for the Tencent X5 CookieSyncManager: syncing writes the platform CookieManager's cookies to storage.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieSyncManager {

    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public void startSync() {
    }

    public void stopSync() {
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
