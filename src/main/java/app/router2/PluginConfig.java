/*
 * Holds the package-name prefix that resolvePluginPackage puts before a _module_ name.
 */
package app.router2;

public class PluginConfig {

    /**
     * 插件包名前缀
     */
    public static final String PLUGIN_PACKAGE_PREFIX = "com.solnorix.phantom.plugin.";

}
