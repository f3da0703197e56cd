/*
 * Holds plugin framework settings assembled through its nested Builder. The builder collects
 * package and exclude lists, version codes keyed by package name, the phantom framework config, a
 * fetcher, an update listener, an entry class and verbose and strict flags. build passes each
 * reference into a new PluginConfig. The lists and the version map are shared with the builder
 * rather than copied, so changes made through the builder after build also show in the config.
 */
package app.plugin3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.library.PhantomCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.update.UpdateDialogFactory;
import plugin2.PluginInfo;
import plugin4.ApiRequest;

public class PluginConfig {

    public final List<String> packages;
    public final Context context;
    public final boolean verbose;
    public final PhantomCore.FrameworkConfig phantomConfig;
    public final UpdateDialogFactory pluginListener;
    public final List<String> excludes;
    @NonNull
    public final PluginInfo fetcher;
    /**
     * Null when none of putVersion, addVersionKey or putAllVersions was called on the builder.
     */
    public Map<String, Integer> versionMap;
    /**
     * Null unless setEntryClass was called.
     */
    public Class<? extends ApiRequest> entryClass;
    public boolean strict;

    /**
     * No field is checked here; fetcher and phantomConfig are null if their setters were never
     * called.
     */
    public PluginConfig(@NonNull Builder builder) {
        context = builder.context;
        packages = builder.packages;
        phantomConfig = builder.phantomConfig;
        verbose = builder.verbose;
        excludes = builder.excludes;
        pluginListener = builder.pluginListener;
        fetcher = builder.fetcher;
        versionMap = builder.versionMap;
        entryClass = builder.entryClass;
        strict = builder.strict;
    }

    public static class Builder {

        @NonNull
        public final Context context;
        @NonNull
        public final List<String> packages;
        public boolean verbose;
        @NonNull
        public PhantomCore.FrameworkConfig phantomConfig;
        public UpdateDialogFactory pluginListener;
        @NonNull
        public final List<String> excludes;
        @NonNull
        public PluginInfo fetcher;
        public Map<String, Integer> versionMap;
        public Class<? extends ApiRequest> entryClass;
        public boolean strict;

        /**
         * A null context is rejected at once. The application context is kept instead of the one
         * passed in, so an Activity given here is not held by the config.
         */
        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext();
            // Both lists start empty and the fields are final, so getPackages and getExcludes
            // never return null.
            packages = new ArrayList<>();
            excludes = new ArrayList<>();
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public Builder setStrict(boolean verify){
            this.strict = verify;
            return this;
        }

        public Builder setPluginListener(@Nullable UpdateDialogFactory pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        public Builder setPhantomConfig(@NonNull PhantomCore.FrameworkConfig phantomConfig) {
            this.phantomConfig = phantomConfig;
            return this;
        }

        public Builder setFetcher(@NonNull PluginInfo fetcher) {
            this.fetcher = fetcher;
            return this;
        }

        /**
         * Duplicates are kept, since the list is not checked for an existing entry.
         */
        public Builder addPackage(String packageName) {
            this.packages.add(packageName);
            return this;
        }

        /**
         * Records the package with version code 0. For example, addVersionKey("a.b") stores a.b ->
         * 0 and overwrites any code already stored for a.b.
         */
        public Builder addVersionKey(String packageName) {
            return putVersion(packageName, 0);
        }

        public Builder putVersion(String packageName, int versionCode) {
            // The map is created lazily on the first version entry, and a later put for the same
            // package replaces the earlier code.
            if (versionMap == null) {
                versionMap = new HashMap<>();
            }
            versionMap.put(packageName, versionCode);
            return this;
        }

        public Builder putAllVersions(Map<String, Integer> map) {
            if (versionMap == null) {
                versionMap = new HashMap<>();
            }
            // A null map makes putAll throw NullPointerException, after the empty map has already
            // been created.
            versionMap.putAll(map);
            return this;
        }

        public Builder setEntryClass(Class<? extends ApiRequest> clazz) {
            this.entryClass = clazz;
            return this;
        }

        public Builder addExclude(String packageName) {
            this.excludes.add(packageName);
            return this;
        }

        public PluginConfig build() {
            return new PluginConfig(this);
        }
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isStrict() {
        return strict;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @Nullable
    public UpdateDialogFactory getPluginListener() {
        return pluginListener;
    }

    /**
     * Null when setPhantomConfig was never called.
     */
    @Nullable
    public PhantomCore.FrameworkConfig getPhantomConfig() {
        return phantomConfig;
    }

    @NonNull
    public List<String> getPackages() {
        return packages;
    }

    @NonNull
    public List<String> getExcludes() {
        return excludes;
    }

    @NonNull
    public PluginInfo getFetcher() {
        return fetcher;
    }

    /**
     * Returns the raw Map type, so callers get untyped keys and values. The result is null when no
     * version was ever set.
     */
    public Map getVersionMap() {
        return versionMap;
    }

    public Class<? extends ApiRequest> getEntryClass() {
        return entryClass;
    }
}
