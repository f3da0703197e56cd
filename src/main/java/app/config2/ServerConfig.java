/*
 * Supplies the portal platform config with a fixed host URL and a client id read from the app's
 * integer resources.
 */
package app.config2;

import com.solnorix.utils.AppContext;
import com.lorvonix.app_crm.R;

import platform.config.PortalPlatformConfig;

public class ServerConfig extends PortalPlatformConfig {
    @Override
    public String getHostUrl() {
        return "http://portal.example";
    }

    @Override
    public int getAppClientId() {
        return AppContext.getContext().getResources().getInteger(R.integer.client_id);
    }
}
