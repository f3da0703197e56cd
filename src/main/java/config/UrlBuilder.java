package config;

import common.url.UrlUtils;

/**
 * Full URLs of the H5 pages: the current environment's static host plus the page path.
 */
public class UrlBuilder {

    public static String buildUrl(String path) {
        return UrlUtils.buildStaticUrl(path);
    }

    public static String getFullUrl(String path) {
        return UrlUtils.buildStaticUrl(path);
    }

    public static String build(String path) {
        return UrlUtils.buildStaticUrl(path);
    }
}
