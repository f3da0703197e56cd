package com.solnorix.plugin.sdk;

import android.content.Context;

import app.plugin.listener.PluginListener;
import app.plugin3.PluginManager;
import plugin.model.PluginApkInfo;

/**
 * The plugin SDK's entry point for screens: starts, looks up and upgrades plugins through the
 * app's plugin manager (app.plugin3.PluginManager).
 */
public final class PluginSdk {

    private static final PluginSdk INSTANCE = new PluginSdk();

    private PluginSdk() {
    }

    public static PluginSdk getInstance() {
        return INSTANCE;
    }

    public PluginManager getPluginManager() {
        return PluginManager.getInstance();
    }

    /** Starts the plugin in at least minVersionCode; the outcome reaches the listener. */
    public void startPlugin(String packageName, int minVersionCode, PluginListener listener) {
        getPluginManager().startPluginWithVersion(packageName, minVersionCode, listener);
    }

    /** The installed apk of that package, or null (none, or the manager is not initialised). */
    public PluginApkInfo getInstalledApk(String packageName) {
        return getPluginManager().getInstalledPluginInfo(packageName);
    }

    /** Opens the plugin list, which checks the installed plugins for upgrades. */
    public void checkUpgrade(Context context) {
        getPluginManager().openPluginCenter(context);
    }
}
