/*
 * Maps plugin package names to providers, filled by the constructor with three built-in providers.
 * getModuleInfo turns a "package#version" key into a map holding the provider's name and that
 * version, and caches it in a concurrent map.
 */
package plugin;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginRegistry {

    public static final String SEPARATOR = "#";
    /**
     * getInstance returns this shared instance, but the constructor is public and every new
     * instance registers the same three providers again.
     */
    public static final PluginRegistry INSTANCE = new PluginRegistry();

    /**
     * Each provider must have a distinct package name, or construction throws.
     */
    public PluginRegistry() {
        registerProvider(new CargoPluginProvider());
        registerProvider(new ImPluginProvider());
        registerProvider(new VerifyPluginProvider());
    }

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Field initializers run before the constructor body, so these maps already exist when the
     * constructor registers providers.
     */
    public Map<String, Map<String, String>> moduleInfoCache = new ConcurrentHashMap<>();
    public Map<String, PluginProvider> providers = new ConcurrentHashMap<>();

    /**
     * 注册插件provider，包名重复时抛出异常
     */
    public void registerProvider(PluginProvider pluginProvider) {
        // Duplicates are detected by package name only, so two providers with the same name but
        // different packages are both accepted.
        if (providers.containsKey(pluginProvider.getPackageName())) {
            throw new RuntimeException("重复注册插件provider: " + pluginProvider.getPackageName());
        }
        providers.put(pluginProvider.getPackageName(), pluginProvider);
    }

    /**
     * @param key 此为"包名#插件版本"
     */
    @Nullable
    public Map<String, String> getModuleInfo(String key) {
        // The key must contain "#", or split[1] throws. An unregistered package gives null.
        // Example: "com.solnorix.phantom.plugin.ymm.im#1.2" gives version "1.2".
        String[] split = key.split(PluginRegistry.SEPARATOR);
        String packageName = split[0];
        // Extra segments are ignored: "a#1#2" gives version "1".
        String pluginVersion = split[1];

        // Cached per full key, so each plugin version of a package gets its own entry.
        Map<String, String> map = moduleInfoCache.get(key);
        if (map == null) {
            map = new HashMap<>();
            PluginProvider pluginProvider = providers.get(packageName);
            if (pluginProvider == null) {
                // Nothing is cached for an unknown package, so a provider registered later still
                // gets a map.
                return null;
            }
            map.put(PluginManifest.MODULE_NAME, pluginProvider.getName());
            map.put(PluginManifest.MODULE_VERSION, pluginVersion);
            moduleInfoCache.put(key, map);
        }
        // The cached HashMap itself is returned, so changes made by a caller show up in later
        // lookups.
        return map;
    }
}
