/*
 * Routes a link in two stages: the filters run first, in the order they were added, each through a
 * Chain that holds its own position, and when the last one passes, next picks a sub-router by key.
 * A filter that does not call its chain stops routing there and leaves the response as it set it.
 * Subclasses can override parseKey to choose sub-routers by something other than the host.
 */
package com.lorvonix.lib.xavier;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A router with sub-routers by key (parseKey: the host unless overridden) and filters that see
 * every link first.
 */
public class BranchRouter implements Router {
    /**
     * ConcurrentHashMap rejects null keys and values, which is why both adding and lookup check
     * for null first.
     */
    private final Map<String, Router> subRouters = new ConcurrentHashMap<>();
    private final List<Filter> filters = new CopyOnWriteArrayList<>();

    public BranchRouter() {
    }

    public BranchRouter addSubRouter(String key, Router router) {
        if (key != null && router != null) {
            subRouters.put(key, router);
        }
        return this;
    }

    public BranchRouter addFilter(Filter filter) {
        if (filter != null) {
            filters.add(filter);
        }
        return this;
    }

    public String parseKey(RouterRequest request) {
        return request.getHost();
    }

    /** Hands the link to the sub-router of its key; 404 when there is none. */
    public void next(RouterRequest request, RouterResponse response) {
        String key = parseKey(request);
        // A link without a host gives a null key and is treated as having no sub-router.
        Router sub = key == null ? null : subRouters.get(key);
        if (sub == null) {
            response.code = 404;
            return;
        }
        // Set to 200 before routing, so the sub-router can lower it or leave it in place.
        response.code = 200;
        sub.route(request, response);
    }

    @Override
    public void route(RouterRequest request, RouterResponse response) {
        // Each Chain carries the index of the next filter, so chains are never shared between
        // steps and each step creates a new one.
        new Chain(0).doFilter(request, response);
    }

    private final class Chain implements FilterChain {
        private final int index;

        Chain(int index) {
            this.index = index;
        }

        @Override
        public void doFilter(RouterRequest request, RouterResponse response) {
            if (index < filters.size()) {
                filters.get(index).doFilter(request, response, new Chain(index + 1));
            } else {
                next(request, response);
            }
        }
    }
}
