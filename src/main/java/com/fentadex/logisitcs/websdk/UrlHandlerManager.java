package com.fentadex.logisitcs.websdk;

import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * URL handlers that get a page's navigation before the router does: the screen hosting the page
 * when it is a UrlHandler itself, then the registered handlers in order. The first that takes the
 * URL ends the search.
 */
public class UrlHandlerManager {

    public interface UrlHandler {
        /** @return true when the URL was handled and the page must not load it. */
        boolean handle(WebView webView, String url);
    }

    public static final List<UrlHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void register(UrlHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregister(UrlHandler handler) {
        HANDLERS.remove(handler);
    }

    public static boolean handle(WebView webView, String url) {
        if (webView == null || url == null) {
            return false;
        }
        if (webView.getContext() instanceof UrlHandler && ((UrlHandler) webView.getContext()).handle(webView, url)) {
            return true;
        }
        for (UrlHandler handler : HANDLERS) {
            if (handler.handle(webView, url)) {
                return true;
            }
        }
        return false;
    }
}
