/*
 * Holds the keys for intent extras, host component and saved plugin data, plus a public set of
 * preloaded plugin package names filled once when the class loads.
 */
package phantom;

import androidx.collection.ArraySet;

import java.util.Set;

/**
 * PhantomConfig 用于配置和维护 Phantom 框架中的各种常量
 */
public class PhantomConfig {

    public static final String PHANTOM_NAME = "Phantom";

    public static final String ORIGIN_INTENT_KEY = "origin_intent";
    public static final String HOST_COMPONENT_KEY = "phantom_host_component";
    public static final String SAVED_DATA_KEY =  "plugin_saved_data";
    public static final String FROM_PLUGIN_EXTRA = "phantom.intent.extra.FROM_PLUGIN";

    /**
     * ArraySet grows past its initial capacity of 1 to hold both entries; the set stays mutable.
     */
    public static final Set<String> PRELOADED_PLUGINS = new ArraySet<>(1);
    static {
        // 扫码插件
        PRELOADED_PLUGINS.add("com.solnorix.phantom.plugin.codescanner");
        // 车主社区
        PRELOADED_PLUGINS.add("com.solnorix.phantom.plugin.drivercommunity");

    }
}
