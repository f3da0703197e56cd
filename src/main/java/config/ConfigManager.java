package config;

import com.solnorix.apponlineconfig.AppOnlineConfig;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.app.AppUtil;

import app.session.UserProfileHelper;
import platform.config.PlatformConfigManager;

/**
 * The merchant client's view of the signed-in account and the app: each value is read from where the CRM keeps it
 * (the login session, the platform config, the installed package).
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private ConfigManager() {
    }

    public long getUserId() {
        return UserProfileHelper.getInstance().getUserId();
    }

    /** The payee of the loan quotas the signed-in user lists: that user. */
    public long getPayeeId() {
        return getUserId();
    }

    public String getContactName() {
        return UserProfileHelper.getInstance().getContactorName();
    }

    public String getContactPhone() {
        return UserProfileHelper.getInstance().getMobile();
    }

    public long getAppClientId() {
        return PlatformConfigManager.getInstance().getAppClientId();
    }

    /** Whether the business tab offers the customer search: the online setting "customer_search_enabled". */
    public boolean isCustomerSearchEnabled() {
        return "true".equals(AppOnlineConfig.getInstance().getConfig("customer_search_enabled"));
    }

    public long getVersionCode() {
        return AppUtil.getVersionCode(AppContext.getContext());
    }
}
