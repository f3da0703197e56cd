package com.fentadex.logisitcs.websdk;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Which pages still need the old (v1, addJavascriptInterface) bridge: URL prefixes registered by
 * the app. A URL starting with one of them opens in the v1 screen, whatever version it asks for.
 */
public class JsbApi {

    public static final List<String> OLD_VERSION_URL_PREFIXES = new CopyOnWriteArrayList<>();

    public static void addOldVersionUrl(String urlPrefix) {
        if (!TextUtils.isEmpty(urlPrefix) && !OLD_VERSION_URL_PREFIXES.contains(urlPrefix)) {
            OLD_VERSION_URL_PREFIXES.add(urlPrefix);
        }
    }

    public static boolean shouldUseOldVersion(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String prefix : OLD_VERSION_URL_PREFIXES) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
