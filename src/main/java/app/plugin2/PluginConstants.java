/*
 * Holds plugin package-name constants; the test package is passed to the plugin manager builder in
 * PluginManagerInit.
 */
package app.plugin2;

public final class PluginConstants {

    public static final class PluginPackageNames {
        public static final String newCarPackage = "com.solnorix.phantom.plugin.newcar";

        public static final String testPackage = "com.solnorix.phantom.plugin.test";
    }

}
