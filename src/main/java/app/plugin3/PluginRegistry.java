/*
 * Singleton that maps plugin package names to providers and lazily builds a name-and-version map
 * for each package. The constructor registers the three built-in providers. getModuleInfo caches
 * the map it builds for each package and version.
 */
package app.plugin3;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginRegistry {

    public static final String SEPARATOR = "#";

    public static final PluginRegistry INSTANCE = new PluginRegistry();
    public Map<String, Map<String, String>> moduleAttributes = new ConcurrentHashMap<>();

    public Map<String, PluginProvider> providers = new ConcurrentHashMap<>();

    public PluginRegistry() {
        register(new CargoPluginProvider());
        register(new ImPluginProvider());
        register(new VerifyPluginProvider());
    }

    public static PluginRegistry getInstance() {
        return  INSTANCE;
    }

    public void register(PluginProvider provider) {
        // Registering a second provider with the same package name throws, so each package keeps
        // exactly one provider.
        if (providers.containsKey(provider.getPackageName())) {
            throw new RuntimeException("重复注册插件provider: " + provider.getPackageName());
        }
        providers.put(provider.getPackageName(), provider);
    }

    @Nullable
    public Map<String, String> getModuleInfo(String pluginPackage) {
        // The argument must contain the separator. For example, "pkg#2.0" gives package "pkg" and
        // version "2.0". Without a separator, reading split[1] throws.
        String[] split = pluginPackage.split(SEPARATOR);
        String packageName = split[0];
        String version = split[1];
        Map<String, String> info = moduleAttributes.get(pluginPackage);
        if (info == null) {
            info = new HashMap<>();
            PluginProvider provider = providers.get(packageName);
            if (provider == null) {
                return null;
            }
            info.put(PluginKeys.MODULE_NAME_KEY, provider.getName());
            info.put(PluginKeys.MODULE_VERSION_KEY, version);
            moduleAttributes.put(pluginPackage, info);
        }
        return info;
    }
}
