/*
 * Resolves the consignor platform settings from the platform name stored in shared preferences
 * under "platform_name". Each lookup loads a string array resource whose entries have the form
 * name_value. It picks the first entry whose name part equals the stored name and returns its
 * value part. Nothing is cached, so changing the stored name changes every later result.
 */
package platform.config;

import android.content.res.Resources;
import android.text.TextUtils;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.PreferenceUtil;

/**
 * 货主版的配置
 */
public class ConsignorPlatformConfig extends PlatformConfig {
    private static final String PLATFORM_NAME_KEY = "platform_name";
    private static final String PLATFORM_DOMAIN_IDS_RES = "platform_domain_ids";
    private static final String PLATFORM_APP_CLIENT_IDS_RES = "platform_app_client_ids";
    private static final String DEBUG_HOST_URL_RES = "debug_host_url";
    private static final String RELEASE_HOST_URL_RES = "release_host_url";
    private static final String LOG_TAG = "ConsignorConfig";

    @Override
    public int getPlatformId() {
        try {
            // The resource id is looked up by name at runtime; if the array is missing the id is
            // 0, getStringArray throws, and the catch turns that into the default.
            int resourceId = getResourceId(PLATFORM_DOMAIN_IDS_RES, TYPE_ARRAY);
            String platformName = PreferenceUtil.open(AppContext.getContext()).getString(PLATFORM_NAME_KEY, "");
            LogUtil.d(LOG_TAG, "platform is " + platformName);
            String[] platformConfigs = AppContext.getContext().getResources().getStringArray(resourceId);
            if (platformConfigs != null && platformConfigs.length > 0) {
                for (String platformConfig : platformConfigs) {
                    // Example: stored name "east" and entry "east_7" give 7. A stored name that
                    // itself contains "_" can never match, because only the first split part is
                    // compared.
                    String[] config = platformConfig.split("_");
                    if (config.length >= 2 && config[0].equals(platformName)) {
                        return Integer.parseInt(config[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to DEFAULT_PLATFORM_ID (1) when nothing matches, the value is not a number,
        // or a lookup fails.
        return DEFAULT_PLATFORM_ID;
    }

    @Override
    public int getAppClientId() {
        try {
            int resourceId = getResourceId(PLATFORM_APP_CLIENT_IDS_RES, TYPE_ARRAY);
            String platformName = PreferenceUtil.open(AppContext.getContext()).getString(PLATFORM_NAME_KEY, "");
            LogUtil.d(LOG_TAG, "platform is " + platformName);
            String[] platformConfigs = AppContext.getContext().getResources().getStringArray(resourceId);
            if (platformConfigs != null && platformConfigs.length > 0) {
                for (String platformConfig : platformConfigs) {
                    String[] config = platformConfig.split("_");
                    if (config.length >= 2 && config[0].equals(platformName)) {
                        return Integer.parseInt(config[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike getPlatformId, the fallback here is 0.
        return 0;
    }

    @Override
    public boolean isLoginEnabled() {
        String platformName = PreferenceUtil.open(AppContext.getContext()).getString(PLATFORM_NAME_KEY, "");
        // Whitespace-only names count as unset, so login is enabled only once a real platform name
        // has been stored.
        return !TextUtils.isEmpty(platformName) && !TextUtils.isEmpty(platformName.trim());
    }

    @Override
    public String getHostUrl() {
        String hostUrl = "";
        String platformName = PreferenceUtil.open(AppContext.getContext()).getString(PLATFORM_NAME_KEY, "");
        LogUtil.d(LOG_TAG, "platform is " + platformName);
        // With no stored name the host is "", returned without touching resources.
        if (TextUtils.isEmpty(platformName)){
            return hostUrl;
        }
        Resources resources = AppContext.getContext().getResources();
        String[] urls;
        // Non-production builds read the debug_host_url array, others release_host_url.
        if (DEBUG) {
            urls = resources.getStringArray(getResourceId(DEBUG_HOST_URL_RES, TYPE_ARRAY));
        } else {
            urls = resources.getStringArray(getResourceId(RELEASE_HOST_URL_RES, TYPE_ARRAY));
        }
        for (String url: urls) {
            String[] temp = url.split("_");
            if (temp.length >= 2 && temp[0].equals(platformName)) {
                // Only the text between the first and second underscore is kept, and resource
                // lookup errors in this method are not caught.
                hostUrl = temp[1];
                break;
            }
        }
        return hostUrl;
    }
}
