package remoteconfig;

import android.text.TextUtils;

import app.onlineconfig.ConfigCache;

/**
 * Reads the online config that OnlineConfigManager keeps in ConfigCache: a beta value wins over the main value.
 */
public final class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        String value = ConfigCache.getBetaValue(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return ConfigCache.getMainValue(key, defaultValue);
    }

    public String getValue(String key) {
        return getString(key, "");
    }
}
