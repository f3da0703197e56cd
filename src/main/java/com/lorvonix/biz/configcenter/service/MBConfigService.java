package com.lorvonix.biz.configcenter.service;

/**
 * The framework's config service, registered with ApiManager (ConfigServiceInitTask): values by
 * group and key, the time of the last update, and callbacks told when an update lands.
 */
public interface MBConfigService {

    void updateConfig();

    void updateConfig(OnUpdateCallback callback);

    <T> T getConfig(String group, String key, T defaultValue);

    long getLastConfigTimestamp();

    void clearCache();

    void addOnUpdateCallback(OnUpdateCallback callback);

    void removeOnUpdateCallback(OnUpdateCallback callback);

    /** Told when an update of the config has landed. */
    interface OnUpdateCallback {
        void onUpdate();
    }
}
