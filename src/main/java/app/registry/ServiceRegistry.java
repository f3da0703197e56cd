/*
 * Keeps AbsoluteUrlProvider services in one static map keyed by string; registering an existing
 * key replaces its provider, and getApiService reads the fixed key "IApiService_Key", returning
 * null until one is registered.
 */
package app.registry;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceRegistry {
    @NotNull
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();
    @NotNull
    public static final HashMap<String, AbsoluteUrlProvider> SERVICES = new HashMap<>();

    @NotNull
    public final HashMap<String, AbsoluteUrlProvider> getServices() {
        return SERVICES;
    }

    @Nullable
    public final AbsoluteUrlProvider getApiService() {
        return SERVICES.get("IApiService_Key");
    }

    public final void registerService(@NotNull String key, @NotNull AbsoluteUrlProvider value) {
        SERVICES.put(key, value);
    }
}
