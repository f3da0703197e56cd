package com.lorvonix.lib.xavier;

import java.util.HashMap;
import java.util.Map;

/** The routing table: a router per scheme, and the router for links nobody answers. */
public class XRouterCore {
    final Map<String, Router> schemes;
    final PageNotFound pageNotFound;

    /** Gives the Intent for a link nobody routed (a fallback page), or null. */
    public interface PageNotFound {
        android.content.Intent onPageNotFound(RouterRequest request, RouterResponse response);
    }

    private XRouterCore(Builder b) {
        schemes = new HashMap<>(b.schemes);
        pageNotFound = b.pageNotFound;
    }

    public static class Builder {
        private final Map<String, Router> schemes = new HashMap<>();
        private PageNotFound pageNotFound;

        public Builder scheme(String scheme, Router router) {
            schemes.put(scheme, router);
            return this;
        }

        public Builder pageNotFound(PageNotFound handler) {
            pageNotFound = handler;
            return this;
        }

        public XRouterCore build() {
            return new XRouterCore(this);
        }
    }
}
