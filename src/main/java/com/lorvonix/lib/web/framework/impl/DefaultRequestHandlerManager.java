/*
 * Maps each "group|method" key to the handler that answers it, so one handler appears once per
 * method it watches. Adding a handler registers all its methods, lookups build the same key from a
 * request, and removal works on handler identity across every key. getInstance gives one manager
 * shared by all its callers, while new instances, such as those RHMFactory makes, keep their own
 * separate tables.
 */
package com.lorvonix.lib.web.framework.impl;

import android.text.TextUtils;

import com.lorvonix.lib.web.framework.IJsRequestHandler;
import com.lorvonix.lib.web.framework.RequestHandlerManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Handlers by "group|method"; a later handler for the same key replaces the earlier one. */
public class DefaultRequestHandlerManager implements RequestHandlerManager {
    private static final DefaultRequestHandlerManager INSTANCE = new DefaultRequestHandlerManager();
    /**
     * A ConcurrentHashMap lets handlers be added or removed while requests are being looked up on
     * other threads.
     */
    private final Map<String, IJsRequestHandler> handlers = new ConcurrentHashMap<>();

    public static DefaultRequestHandlerManager getInstance() {
        return INSTANCE;
    }

    /**
     * For example, group "system" and method "verify" give "system|verify", the key used both when
     * adding and when querying.
     */
    private static String key(String group, String method) {
        return group + "|" + method;
    }

    @Override
    public void addRequestHandler(IJsRequestHandler handler) {
        // A handler without a group is ignored as a whole, and empty method names are skipped one
        // by one, so neither can produce a key such as "|verify".
        if (handler == null || TextUtils.isEmpty(handler.getWatchGroup())) {
            return;
        }
        for (String method : handler.getWatchMethods()) {
            if (!TextUtils.isEmpty(method)) {
                handlers.put(key(handler.getWatchGroup(), method), handler);
            }
        }
    }

    @Override
    public IJsRequestHandler queryRequestHandler(JsRequest request) {
        return handlers.get(key(request.getGroup(), request.getMethod()));
    }

    @Override
    public void removeAllRequestHandlers() {
        handlers.clear();
    }

    /**
     * Compares by identity and removes every key that points at this instance; a key whose handler
     * was already replaced by another registration stays.
     */
    @Override
    public void removeRequestHandler(IJsRequestHandler handler) {
        Iterator<Map.Entry<String, IJsRequestHandler>> it = handlers.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == handler) {
                it.remove();
            }
        }
    }
}
