package com.solnorix.apponlineconfig;

import app.onlineconfig.OnlineConfigManager;

/**
 * Reads the online settings; they are kept by {@link OnlineConfigManager}.
 */
public final class AppOnlineConfig {

    private static final AppOnlineConfig INSTANCE = new AppOnlineConfig();

    private AppOnlineConfig() {
    }

    public static AppOnlineConfig getInstance() {
        return INSTANCE;
    }

    /** The value, "" when unset. */
    public String getConfig(String key) {
        return OnlineConfigManager.getInstance().getString(key);
    }

    public String getString(String key, String defaultValue) {
        return OnlineConfigManager.getInstance().getStringWithDefault(key, defaultValue);
    }
}
