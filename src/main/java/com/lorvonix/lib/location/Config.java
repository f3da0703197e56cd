/*
 * An immutable snapshot of the pieces the location library plugs in, assembled through Builder and
 * read by LocationConfigManager through its package-private fields. build copies the client
 * provider list, so later adds on the same Builder never reach a Config that was already built.
 * The other fields are taken as they are, and any setter left uncalled stays null.
 * LocationConfigManager substitutes defaults only for the logger and the default options; the
 * search managers answer their listener with a failure when their provider is null. One Builder
 * can build several independent Configs.
 */
package com.lorvonix.lib.location;

import com.lorvonix.lib.location.provider.DefaultLocationOptionsProvider;
import com.lorvonix.lib.location.provider.GeocodeSearchClientProvider;
import com.lorvonix.lib.location.provider.ILocationReGeoService;
import com.lorvonix.lib.location.provider.LocationClientProvider;
import com.lorvonix.lib.location.provider.LocationConfigProvider;
import com.lorvonix.lib.location.provider.LocationSensitiveInfoProvider;
import com.lorvonix.lib.location.provider.LoggerProvider;
import com.lorvonix.lib.location.provider.MockLocationProvider;
import com.lorvonix.lib.location.provider.PermissionCheckerProvider;
import com.lorvonix.lib.location.provider.PoiSearchClientProvider;
import com.lorvonix.lib.location.provider.ReGeocodeSearchClientProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the location library is made of: SDK providers, default options, logging and checks. */
public class Config {
    /**
     * Kept in the order the providers were added; getLocationProvider walks it in that order, so
     * an earlier provider wins between equal candidates.
     */
    final List<LocationClientProvider> locationClientProviders;
    /**
     * When null, LocationConfigManager hands out a provider that returns default-built
     * LocationOptions.
     */
    final DefaultLocationOptionsProvider defaultLocationOptionsProvider;
    /**
     * When null, LocationConfigManager hands out a logger that discards everything.
     */
    final LoggerProvider loggerProvider;
    /**
     * When null, getConfig returns the caller's default and isDebug is false.
     */
    final LocationConfigProvider locationConfigProvider;
    /**
     * When null, PoiSearchManagerWithSceneImpl reports "no poi search client" to its listener.
     */
    final PoiSearchClientProvider poiSearchClientProvider;
    /**
     * When null, ReGeocodeManagerImpl reports "no regeocode client" to its listener.
     */
    final ReGeocodeSearchClientProvider reGeocodeSearchClientProvider;
    /**
     * When null, GeocodeManagerImpl reports "no geocode client" to its listener.
     */
    final GeocodeSearchClientProvider geocodeSearchClientProvider;
    final PermissionCheckerProvider permissionCheckerProvider;
    final MockLocationProvider mockLocationProvider;
    final LocationSensitiveInfoProvider locationSensitiveInfoProvider;
    final ILocationReGeoService locationReGeoService;

    /**
     * Private, so only build creates a Config; the list is copied here and wrapped read-only.
     */
    private Config(Builder b) {
        locationClientProviders = Collections.unmodifiableList(new ArrayList<>(b.locationClientProviders));
        defaultLocationOptionsProvider = b.defaultLocationOptionsProvider;
        loggerProvider = b.loggerProvider;
        locationConfigProvider = b.locationConfigProvider;
        poiSearchClientProvider = b.poiSearchClientProvider;
        reGeocodeSearchClientProvider = b.reGeocodeSearchClientProvider;
        geocodeSearchClientProvider = b.geocodeSearchClientProvider;
        permissionCheckerProvider = b.permissionCheckerProvider;
        mockLocationProvider = b.mockLocationProvider;
        locationSensitiveInfoProvider = b.locationSensitiveInfoProvider;
        locationReGeoService = b.locationReGeoService;
    }

    public static class Builder {
        /**
         * Duplicates are allowed; the same provider added twice appears twice.
         */
        private final List<LocationClientProvider> locationClientProviders = new ArrayList<>();
        private DefaultLocationOptionsProvider defaultLocationOptionsProvider;
        private LoggerProvider loggerProvider;
        private LocationConfigProvider locationConfigProvider;
        private PoiSearchClientProvider poiSearchClientProvider;
        private ReGeocodeSearchClientProvider reGeocodeSearchClientProvider;
        private GeocodeSearchClientProvider geocodeSearchClientProvider;
        private PermissionCheckerProvider permissionCheckerProvider;
        private MockLocationProvider mockLocationProvider;
        private LocationSensitiveInfoProvider locationSensitiveInfoProvider;
        private ILocationReGeoService locationReGeoService;

        public Builder addLocationClientProvider(LocationClientProvider provider) {
            // Nulls are skipped, so getLocationProvider can call sourceName and isDefault on every
            // entry without checking.
            if (provider != null) {
                locationClientProviders.add(provider);
            }
            return this;
        }

        /**
         * Each setter overwrites the previous value, and passing null clears it back to the
         * fallback described on the field.
         */
        public Builder setDefaultLocationOptionsProvider(DefaultLocationOptionsProvider p) {
            defaultLocationOptionsProvider = p;
            return this;
        }

        public Builder setLoggerProvider(LoggerProvider p) {
            loggerProvider = p;
            return this;
        }

        public Builder setLocationConfigProvider(LocationConfigProvider p) {
            locationConfigProvider = p;
            return this;
        }

        public Builder setPoiSearchClientProvider(PoiSearchClientProvider p) {
            poiSearchClientProvider = p;
            return this;
        }

        public Builder setReGeocodeSearchClientProvider(ReGeocodeSearchClientProvider p) {
            reGeocodeSearchClientProvider = p;
            return this;
        }

        public Builder setGeocodeSearchClientProvider(GeocodeSearchClientProvider p) {
            geocodeSearchClientProvider = p;
            return this;
        }

        public Builder setPermissionCheckerProvider(PermissionCheckerProvider p) {
            permissionCheckerProvider = p;
            return this;
        }

        public Builder setMockLocationProvider(MockLocationProvider p) {
            mockLocationProvider = p;
            return this;
        }

        public Builder setLocationSensitiveInfoProvider(LocationSensitiveInfoProvider p) {
            locationSensitiveInfoProvider = p;
            return this;
        }

        public Builder setLocationReGeoService(ILocationReGeoService s) {
            locationReGeoService = s;
            return this;
        }

        /**
         * Building with no calls gives an empty provider list and null everywhere else, which is
         * exactly what LocationConfigManager starts with before init.
         */
        public Config build() {
            return new Config(this);
        }
    }
}
