package com.lorvonix.lib.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App links to pages. A link's key is its scheme for "tel:", the first path segment for
 * "...://view/<key>", else its host; the parser registered under that key makes the Intent.
 * setInstance swaps in a router with its own rules and keeps the parsers registered so far.
 */
public class Router {
    private static volatile Router sInstance = new Router();
    private final Map<String, SchemeParser> parsers = new ConcurrentHashMap<>();

    public static Router getInstance() {
        return sInstance;
    }

    public static void setInstance(Router router) {
        if (router == null) {
            return;
        }
        router.parsers.putAll(sInstance.parsers);
        sInstance = router;
    }

    public static void register(String key, SchemeParser parser) {
        if (!TextUtils.isEmpty(key) && parser != null) {
            sInstance.parsers.put(key, parser);
        }
    }

    public static Intent route(Context context, Uri uri) {
        return uri == null ? null : sInstance.resolve(context, uri);
    }

    protected SchemeParser getParser(String key) {
        return key == null ? null : parsers.get(key);
    }

    protected String keyOf(Uri uri) {
        if ("tel".equalsIgnoreCase(uri.getScheme())) {
            return "tel";
        }
        List<String> segments = uri.getPathSegments();
        if ("view".equalsIgnoreCase(uri.getHost()) && segments != null && !segments.isEmpty()) {
            return segments.get(0);
        }
        return uri.getHost();
    }

    protected Intent resolve(Context context, Uri uri) {
        SchemeParser parser = getParser(keyOf(uri));
        return parser == null ? null : parser.parse(context, uri);
    }
}
