/*
 * Builds the base address for preloaded micro-web pages and recognises URLs that point at them.
 * getStaticHost appends the fixed path suffix to the configured host, or to the default host when
 * none is set. isMicroWebUrl accepts a URL only when its path contains that suffix and its host is
 * one of two fixed domains or a subdomain of them.
 */
package com.fentadex.logisitcs.websdk.micro;

import android.net.Uri;
import android.text.TextUtils;

import com.solnorix.utils.HubbleLogUtil;

public class MicroWebConfig {
    public static final String TAG = "MicroWebConfig";
    public static final String DEFAULT_PRELOAD_URL_HOST = "https://static.ymm56.com";
    public static String sWebStaticHost;
    public static final String POSTFIX_PRELOAD_URL = "/microweb/";

    public static String getStaticHost() {
        return (TextUtils.concat(TextUtils.isEmpty(sWebStaticHost) ? DEFAULT_PRELOAD_URL_HOST : sWebStaticHost, POSTFIX_PRELOAD_URL)).toString();
    }

    public static void setWebStaticHost(String webStaticHost) {
        HubbleLogUtil.log(TAG + " setWebStaticHost:" + webStaticHost);
        sWebStaticHost = webStaticHost;
    }

    public static boolean isMicroWebUrl(String url) {
        final Uri uri = Uri.parse(url);
        final String host = uri.getHost();
        final String path = uri.getPath();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            return false;
        }

        if (path.contains(POSTFIX_PRELOAD_URL) && (isHostOf(host, "ymm56.com") || isHostOf(host, "amh-group.com")))
            return true;
        return false;
    }

    private static boolean isHostOf(String host, String domain) {
        final String h = host.toLowerCase(java.util.Locale.ROOT);
        // Comparison ignores case and needs a dot boundary, so "a.domain" matches but a host that
        // only ends with the domain's letters, like "xdomain", does not.
        return h.equals(domain) || h.endsWith("." + domain);
    }


}
