/*
 * Caches one Retrofit service implementation per interface class, created from the default
 * CommonConfig on first request and discarded whenever that configuration is replaced.
 */
package com.lorvonix.lib.network.core;

import java.util.concurrent.ConcurrentHashMap;

/** Retrofit services built from the default CommonConfig, one instance per interface. */
public final class ServiceManager {
    private static final ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        Object impl = SERVICES.get(service);
        if (impl == null) {
            // Throws IllegalStateException while no default CommonConfig has been set.
            impl = CommonConfig.getDefault().getRetrofit().create(service);
            // Two threads may both create an implementation; putIfAbsent keeps whichever was
            // stored first, and the other thread returns that one, so every caller shares a single
            // instance.
            Object old = SERVICES.putIfAbsent(service, impl);
            if (old != null) {
                impl = old;
            }
        }
        return (T) impl;
    }

    static void clear() {
        SERVICES.clear();
    }
}
