package pluginconfig;

/**
 * Hands the plugin framework a host config value by key, or the default.
 */
public interface ConfigProvider {

    String getConfig(String key, String defaultValue);
}
