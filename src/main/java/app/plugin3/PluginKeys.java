/*
 * Map keys for the module name and version entries that PluginRegistry builds.
 */
package app.plugin3;

public class PluginKeys {
    public static final String PLUGIN_PACKAGE_KEY = "__pluginPackage__";
    public static final String MODULE_NAME_KEY = "Module-Name";
    public static final String MODULE_VERSION_KEY = "Module-Version";
}
