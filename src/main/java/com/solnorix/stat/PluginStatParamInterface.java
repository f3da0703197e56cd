package com.solnorix.stat;

import app.stat.PageInfo;

/**
 * Page information of a plugin page, which names the plugin's own page class.
 */
public interface PluginStatParamInterface extends PageInfo {
    String getClassName();
}
