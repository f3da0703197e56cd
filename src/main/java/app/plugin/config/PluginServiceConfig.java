/*
 * Compile-time constants for the plugin service build: package name, debug flag, build type,
 * channel and version number.
 */
package app.plugin.config;

public final class PluginServiceConfig {

    public static final String PLUGIN_SERVICE_PACKAGE = "com.lorvonix.plugin.service";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String CHANNEL = "";

    public static final int VERSION = 1;
}
