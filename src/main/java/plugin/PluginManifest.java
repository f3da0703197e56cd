/*
 * Key names for plugin module info, two of which label the maps built by the registry.
 */
package plugin;

public class PluginManifest {

    public static final String PLUGIN_PACKAGE = "__pluginPackage__";

    /**
     * 模块信息中插件名的key
     */
    public static final String MODULE_NAME = "Module-Name";
    /**
     * 模块信息中插件版本号的key
     */
    public static final String MODULE_VERSION = "Module-Version";
}
