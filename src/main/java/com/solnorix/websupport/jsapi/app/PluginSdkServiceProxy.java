package com.solnorix.websupport.jsapi.app;

/**
 * The "PluginSdkService" registered with the plugin services, seen by the web pages' app API.
 */
public interface PluginSdkServiceProxy {

    int getInstalledPluginVersionCode(String packageName);

    String getInstalledPluginVersionName(String packageName);
}
