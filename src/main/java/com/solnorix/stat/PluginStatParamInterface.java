package com.solnorix.stat;

/**
 * Page information of a plugin page, which names the plugin's own page class.
 */
public interface PluginStatParamInterface {
    String getClassName();
}
