package app.plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide map from plugin name to version, shared through static methods. register stores 0,
 * setVersion stores any value, and registerAll merges a map over existing entries. getVersion
 * returns 0 for unknown names, so an unregistered name and one registered with version 0 read the
 * same; isRegistered tells them apart.
 */
public class PluginVersionRegistry {
    public static Map<String, Integer> pluginVersions =  new HashMap<>(5);

    public static void register(String pluginName) {
        setVersion(pluginName, 0);
    }

    public static void setVersion(String pluginName, int pareint) {
        pluginVersions.put(pluginName, pareint);
    }

    public static void registerAll(Map<String, Integer> plugins) {
        if (plugins != null && plugins.size() > 0) {
            pluginVersions.putAll(plugins);
        }
    }

    public static Set<String> getPluginNames() {
        // Returns the map's live key view: later registrations show through it, and removing a key
        // from it removes that entry.
        return pluginVersions.keySet();
    }

    public static int getVersion(String pluginName) {
        return pluginVersions.containsKey(pluginName) ?
                pluginVersions.get(pluginName) :  0;
    }

    public static boolean isRegistered(String pluginName) {
        return pluginVersions.containsKey(pluginName);
    }
}
