/*
 * Builds absolute file and static URLs by prefixing a path with the fileHost or staticHost of the
 * current environment, adding a slash between them when the path lacks one.
 */
package common.url;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class UrlUtils {
    public static String withLeadingSlash(String urlPath) {
        // For example, "img/a.png" becomes "/img/a.png", and "/img/a.png" is returned as given.
        if (!urlPath.startsWith("/")) {
            return "/" + urlPath;
        }
        return urlPath;
    }

    public static String buildFileUrl(@NonNull String urlPath) {
        // Empty or null input yields "" instead of a bare host. buildStaticUrl has no such check,
        // so "" becomes staticHost + "/".
        if (TextUtils.isEmpty(urlPath)) {
            return "";
        }
        urlPath = withLeadingSlash(urlPath);
        return EnvManager.getInstance().getCurrentEnv().fileHost + urlPath;
    }

    public static String buildStaticUrl(String urlPath) {
        urlPath = withLeadingSlash(urlPath);
        return EnvManager.getInstance().getCurrentEnv().staticHost + urlPath;
    }
}
