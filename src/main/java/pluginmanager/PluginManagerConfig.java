/*
 * Holds, in final fields, the settings the host gives PluginHost at start. PluginManagerBuilder
 * gathers them through chained setters, and build copies them into a new config. Only
 * phantomConfig and plugins have defaults, a fresh framework config and an empty list; every other
 * field stays null or false until it is set.
 */
package pluginmanager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solnorix.phantom.library.PhantomCore;

import java.util.ArrayList;
import java.util.List;

import app.update.UpdateUiProvider;
import hostinfo.HostInfoSource;
import plugin4.ApiRequest;

/**
 * What the host hands {@link PluginHost} at start: the update UI, the test plugin's package, debug
 * mode, the update-check request class, the source of host facts, the plugin framework's
 * configuration (with the host services) and the plugins the host ships.
 */
public class PluginManagerConfig {
    public final Context context;
    public final UpdateUiProvider dialogCreator;
    public final String testPluginPackage;
    public final boolean debug;
    public final Class<? extends ApiRequest> updateChecker;
    public final HostInfoSource hostInfoSource;
    public final PhantomCore.ManagerConfig phantomConfig;
    public final List<String> plugins;

    PluginManagerConfig(PluginManagerBuilder builder) {
        context = builder.context;
        dialogCreator = builder.dialogCreator;
        testPluginPackage = builder.testPluginPackage;
        debug = builder.debug;
        updateChecker = builder.updateChecker;
        hostInfoSource = builder.hostInfoSource;
        phantomConfig = builder.phantomConfig;
        // The builder's own list is kept, not a copy, so addPlugin calls made on the builder after
        // build also show up in this config.
        plugins = builder.plugins;
    }

    public static class PluginManagerBuilder {
        final Context context;
        UpdateUiProvider dialogCreator;
        String testPluginPackage;
        boolean debug;
        Class<? extends ApiRequest> updateChecker;
        HostInfoSource hostInfoSource;
        /**
         * A default is needed because PluginHost.init reads this object's fields without a null
         * check.
         */
        PhantomCore.ManagerConfig phantomConfig = new PhantomCore.ManagerConfig();
        final List<String> plugins = new ArrayList<>();

        public PluginManagerBuilder(@NonNull Context context) {
            // Prefers the application context so the config holds no activity. It falls back to
            // the given context when getApplicationContext returns null.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public PluginManagerBuilder setDialogCreator(UpdateUiProvider dialogCreator) {
            this.dialogCreator = dialogCreator;
            return this;
        }

        public PluginManagerBuilder setTestPluginPackage(String testPluginPackage) {
            this.testPluginPackage = testPluginPackage;
            return this;
        }

        public PluginManagerBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public PluginManagerBuilder setUpdateChecker(Class<? extends ApiRequest> updateChecker) {
            this.updateChecker = updateChecker;
            return this;
        }

        public PluginManagerBuilder setHostInfoSource(HostInfoSource hostInfoSource) {
            this.hostInfoSource = hostInfoSource;
            return this;
        }

        public PluginManagerBuilder setPhantomConfig(@NonNull PhantomCore.ManagerConfig phantomConfig) {
            this.phantomConfig = phantomConfig;
            return this;
        }

        /**
         * Neither null nor duplicate names are rejected; PluginHost.init adds each entry in list
         * order.
         */
        public PluginManagerBuilder addPlugin(String packageName) {
            plugins.add(packageName);
            return this;
        }

        /**
         * Each call makes a new config, but all configs built from one builder share its plugin
         * list.
         */
        public PluginManagerConfig build() {
            return new PluginManagerConfig(this);
        }
    }
}
