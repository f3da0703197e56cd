package app.web.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.base.AppContext2;

/**
 * The app's mark at the end of the web views' user agent, so pages know they run in the app.
 */
public class UserAgentUtil {
    public static final String APP_MARK = "lorvonix_crm";

    /** For example "Mozilla/5.0 ... Mobile Safari/537.36 lorvonix_crm/3.2.0"; added once. */
    public static String appendUserAgent(String userAgent) {
        String base = userAgent == null ? "" : userAgent;
        if (base.contains(" " + APP_MARK + "/")) {
            return base;
        }
        return base + " " + APP_MARK + "/" + versionName();
    }

    private static String versionName() {
        try {
            Context context = AppContext2.get();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
