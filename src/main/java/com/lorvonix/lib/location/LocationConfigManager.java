/*
 * A process-wide holder of the current Config and the application context, which the location
 * classes reach through get(). Every getter reads the config field at call time, so replacing it
 * through init affects all later calls. Before init, the config is an empty Builder's result: no
 * client providers and null search providers. The logger and the default-options provider fall
 * back to the no-op and default objects held here.
 */
package com.lorvonix.lib.location;

import android.content.Context;
import android.text.TextUtils;

import com.lorvonix.lib.location.provider.DefaultLocationOptionsProvider;
import com.lorvonix.lib.location.provider.GeocodeSearchClientProvider;
import com.lorvonix.lib.location.provider.ILocationReGeoService;
import com.lorvonix.lib.location.provider.LocationClientProvider;
import com.lorvonix.lib.location.provider.LocationSensitiveInfoProvider;
import com.lorvonix.lib.location.provider.LoggerProvider;
import com.lorvonix.lib.location.provider.MockLocationProvider;
import com.lorvonix.lib.location.provider.PermissionCheckerProvider;
import com.lorvonix.lib.location.provider.PoiSearchClientProvider;
import com.lorvonix.lib.location.provider.ReGeocodeSearchClientProvider;
import com.lorvonix.lib.location.service.LocationOptions;

import java.util.Map;

/** Holds the Config given at start-up; before init, sensible defaults and no location clients. */
public final class LocationConfigManager {
    private static final LocationConfigManager INSTANCE = new LocationConfigManager();
    /**
     * volatile so a config set by init on one thread is seen by others. It is only ever replaced
     * whole, never changed in place. It must not be null, because the getters dereference it.
     */
    private volatile Config config = new Config.Builder().build();
    private Context context;

    /**
     * Shared fallback that ignores every log call.
     */
    private static final LoggerProvider NO_LOG = new LoggerProvider() {
        @Override
        public void log(int level, Map<String, ?> map) {
        }
    };

    private static final DefaultLocationOptionsProvider DEFAULT_OPTIONS = new DefaultLocationOptionsProvider() {
        @Override
        public LocationOptions getDefaultLocationOptions() {
            // Builds new default LocationOptions on each call rather than sharing one instance.
            return new LocationOptions.Builder().build();
        }
    };

    private LocationConfigManager() {
    }

    public static LocationConfigManager get() {
        return INSTANCE;
    }

    public void init(Context context, Config config) {
        // Keeps the application context, so passing an Activity does not hold on to that Activity.
        // A null context is stored as null.
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    /** true once a Config with at least one location client provider was given. */
    public boolean isInitializedClient() {
        // false before init, and also after an init whose Config has no client providers.
        return !config.locationClientProviders.isEmpty();
    }

    /** The provider named by options, else the default one, else the first. */
    public LocationClientProvider getLocationProvider(LocationOptions options) {
        // When options names a source, only a provider with that exact name returns early.
        // Otherwise the first provider marked default returns early. fallback holds the first
        // provider, replaced by the first default one after it. Example: with providers [A, B
        // (default)] and source "C", nothing matches, so fallback goes A then B, and B is
        // returned. With no source and no default provider, A is returned.
        LocationClientProvider fallback = null;
        for (LocationClientProvider p : config.locationClientProviders) {
            if (options != null && !TextUtils.isEmpty(options.getSourceName())) {
                if (options.getSourceName().equals(p.sourceName())) {
                    return p;
                }
            } else if (p.isDefault()) {
                return p;
            }
            if (fallback == null || (p.isDefault() && !fallback.isDefault())) {
                fallback = p;
            }
        }
        if (fallback == null) {
            // Reached only when the provider list is empty, as it is before init.
            throw new IllegalStateException("no location client provider; call LocationConfigManager.init");
        }
        return fallback;
    }

    public DefaultLocationOptionsProvider getDefaultLocationOptionsProvider() {
        return config.defaultLocationOptionsProvider != null ? config.defaultLocationOptionsProvider : DEFAULT_OPTIONS;
    }

    public LoggerProvider getLoggerProvider() {
        return config.loggerProvider != null ? config.loggerProvider : NO_LOG;
    }

    public PoiSearchClientProvider getPoiSearchClientProvider() {
        return config.poiSearchClientProvider;
    }

    public ReGeocodeSearchClientProvider getReGeocodeSearchClientProvider() {
        return config.reGeocodeSearchClientProvider;
    }

    public GeocodeSearchClientProvider getGeocodeSearchClientProvider() {
        return config.geocodeSearchClientProvider;
    }

    public PermissionCheckerProvider getPermissionCheckerProvider() {
        return config.permissionCheckerProvider;
    }

    public MockLocationProvider getMockLocationProvider() {
        return config.mockLocationProvider;
    }

    public LocationSensitiveInfoProvider getLocationSensitiveInfoProvider() {
        return config.locationSensitiveInfoProvider;
    }

    public ILocationReGeoService getLocationReGeoService() {
        return config.locationReGeoService;
    }

    public <T> T getConfig(String key, T defaultValue) {
        // The cast to T is left to the provider. Without a provider, defaultValue comes back
        // unchanged.
        return config.locationConfigProvider == null ? defaultValue : config.locationConfigProvider.getConfig(key, defaultValue);
    }

    public boolean isDebug() {
        return config.locationConfigProvider != null && config.locationConfigProvider.isDebug();
    }
}
