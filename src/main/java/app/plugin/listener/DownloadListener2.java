/*
 * Download lifecycle callbacks keyed by plugin id: start, failure with a code and message,
 * progress, and success with the APK info.
 */
package app.plugin.listener;

import plugin.model.PluginApkInfo;

public interface DownloadListener2 {
    void onDownloadStart(String pluginId);

    void onDownloadFail(String pluginId, String code, String message);

    void onDownloadSuccess(String pluginId, PluginApkInfo info);

    void onDownloadProgress(String pluginId, long diff, long all);
}
