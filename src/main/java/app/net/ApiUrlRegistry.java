/*
 * Keeps two process-wide sets of request paths, one for paths that need an authenticated session
 * and one for paths that do not, and fills both with fixed entries when the class loads. Callers
 * check a path with exact string lookups and can add or remove entries at run time. Both sets are
 * public, so changes made to them directly skip the helper methods.
 */
package app.net;

import java.util.HashSet;

public class ApiUrlRegistry {

    public static final HashSet<String> authUrls = new HashSet<String>();
    public static final HashSet<String> noAuthUrls = new HashSet<String>();

    static {
        authUrls.add("/vouch/mobile/driver/has_order.do");
        authUrls.add("/mobile/voip/ott-user-setting.do");
        authUrls.add("/mobile/subscribe/get-push-settings.do");
        authUrls.add("/mobile/vehicle/location-onTime.do");
        authUrls.add("/mobile/vehicle/location-inst.do");
        authUrls.add("/mobile/calledLately/save.do");
        authUrls.add("/mobile/subscribe/update-push-settings.do");
        authUrls.add("/mobile/ad/get-all-ads.do");
        authUrls.add("/adv/record-click-event.do");
        authUrls.add("/adv/record-cached-events.do");
        
        noAuthUrls.add("/common/login.do");
        noAuthUrls.add("/mobile/profile/get-reset-pwd-sms.do");
        noAuthUrls.add("/mobile/profile/reset-pwd.do");
    }

    /**
     * Lookups are exact and case-sensitive, so a path with a query string attached, or with
     * different case, matches neither set.
     */
    public static boolean isNoAuthUrl(String url) {
        return noAuthUrls.contains(url);
    }

    public static boolean isAuthUrl(String url) {
        return authUrls.contains(url);
    }

    public static void addNoAuthUrl(String url) {
        noAuthUrls.add(url);
    }

    public static void addAuthUrl(String url) {
        authUrls.add(url);
    }

    public static void removeNoAuthUrl(String url) {
        noAuthUrls.remove(url);
    }

    public static void removeAuthUrl(String url) {
        authUrls.remove(url);
    }
}
