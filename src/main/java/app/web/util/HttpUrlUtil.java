package app.web.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells the company's own web pages (the freight portal domains, as in web.ApiPermission) from
 * other sites; only those get the session parameters.
 */
public class HttpUrlUtil {
    private static final String[] COMPANY_DOMAINS = {"freightportal-cn.example", "freightportal.example"};

    public static boolean isCompanyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : COMPANY_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
