/*
 * Portal platform settings with a fixed platform id of 1, login always enabled, and a host URL
 * read from a string resource picked by build mode; subclasses must supply getAppClientId.
 */
package platform.config;

import com.solnorix.utils.AppContext;

/**
 * 门户渠道的配置
 */
public abstract class PortalPlatformConfig extends PlatformConfig {

    private static final int PLATFORM_ID = 1;
    private static final String DEBUG_PORTAL_URL_NAME = "debug_portal_url";
    private static final String RELEASE_PORTAL_URL_NAME = "release_portal_url";

    @Override
    public int getPlatformId() {
        return PLATFORM_ID;
    }

    @Override
    public boolean isLoginEnabled() {
        return true;
    }

    @Override
    public String getHostUrl() {
        int resourceId;

        if (DEBUG) {
            resourceId = getResourceId(DEBUG_PORTAL_URL_NAME, TYPE_STRING);
        } else {
            resourceId = getResourceId(RELEASE_PORTAL_URL_NAME, TYPE_STRING);
        }

        try {
            // A missing resource gives id 0, so getString throws and the method returns null
            // rather than an empty string.
            return AppContext.getContext().getString(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
