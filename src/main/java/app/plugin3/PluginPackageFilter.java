/*
 * Classifies plugin package names by prefix. For example, a name ending in plugin.ymm.cargo is a
 * ymm plugin, one ending in plugin.wallet is external, and null is neither.
 */
package app.plugin3;

public class PluginPackageFilter {
    public static boolean isExternalPlugin(String packageName) {
        return packageName != null
                && !isYmmPlugin(packageName)
                && packageName.startsWith("com.solnorix.phantom.plugin.");
    }

    public static boolean isYmmPlugin(String packageName) {
        return packageName != null
                && packageName.startsWith("com.solnorix.phantom.plugin.ymm.");
    }
}
