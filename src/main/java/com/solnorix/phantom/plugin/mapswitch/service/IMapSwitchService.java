package com.solnorix.phantom.plugin.mapswitch.service;

/**
 * Tells map users which plugin draws the maps and loads it on demand.
 */
public interface IMapSwitchService {

    interface IMapPluginLoadCallback {
        void onSuccess();

        void onFailure(String errorMsg);
    }

    String getMapLoadPluginPackageName();

    boolean isUseTencentMapSdkPlugin();

    void loadMapPlugin(IMapPluginLoadCallback callback);
}
