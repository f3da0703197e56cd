package config;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.network.env.NetworkEnvironment;

import common.url.EnvManager;

/**
 * The app's network environment (hosts and build type) under the names the screens and APIs use;
 * EnvManager keeps it, so both read the same stored environment.
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /** Loads the current environment: the stored one when useStoredEnv, else release. */
    public void init(boolean useStoredEnv) {
        EnvManager.getInstance().loadEnv(useStoredEnv);
    }

    @NonNull
    public NetworkEnvironment getCurrentEnv() {
        return EnvManager.getInstance().getCurrentEnv();
    }

    @NonNull
    public NetworkEnvironment getCurrentEnvironment() {
        return getCurrentEnv();
    }

    @NonNull
    public NetworkEnvironment getNetworkEnvironment() {
        return getCurrentEnv();
    }

    @NonNull
    public NetworkEnvironment getConfig() {
        return getCurrentEnv();
    }

    @NonNull
    public NetworkEnvironment getAppConfig() {
        return getCurrentEnv();
    }
}
