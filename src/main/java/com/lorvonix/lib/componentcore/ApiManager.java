package com.lorvonix.lib.componentcore;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Service registry: one implementation per interface, registered at start-up and looked up by
 * other modules. getImpl returns null for a type nobody registered.
 */
public final class ApiManager {
    private static final ConcurrentHashMap<Class<?>, Object> IMPLS = new ConcurrentHashMap<>();

    private ApiManager() {
    }

    public static <T> void registerImpl(Class<T> api, T impl) {
        if (api == null) {
            return;
        }
        if (impl == null) {
            IMPLS.remove(api);
        } else {
            IMPLS.put(api, impl);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getImpl(Class<T> api) {
        return api == null ? null : (T) IMPLS.get(api);
    }
}
