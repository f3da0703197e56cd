/*
 * Install lifecycle callbacks: start and failure carry the APK info, and success carries the
 * installed Plugin.
 */
package app.plugin.listener;

import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

public interface InstallListener {
    void onInstallStart(PluginApkInfo info);
    void onInstallFail(PluginApkInfo info, String code, String message);
    void onInstallSuccess(Plugin plugin);
}
