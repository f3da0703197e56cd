/*
 * Answers whether the client type that the AppInfoService implementation from ApiManager reports
 * is 6 or 7, looking the service up afresh on each call.
 */
package app.text;

import com.lorvonix.lib.common_service.AppInfoService;
import com.lorvonix.lib.componentcore.ApiManager;

public class ClientTypeChecker {

    public static boolean isAppClientType6() {
        AppInfoService appInfoService = ApiManager.getImpl(AppInfoService.class);
        // With no implementation registered, both checks answer false instead of throwing.
        if (appInfoService == null) {
            return false;
        }
        return appInfoService.getAppClientType() == 6;
    }

    public static boolean isAppClientType7() {
        AppInfoService appInfoService = ApiManager.getImpl(AppInfoService.class);
        if (appInfoService == null) {
            return false;
        }
        return appInfoService.getAppClientType() == 7;
    }
}
