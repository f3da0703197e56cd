/*
 * Host-side plugin contract: presence, load state and version by plugin name, with a
 * version-qualified variant. It covers moving between host and plugin contexts, telling host
 * activities from plugin ones, and starting pages from an Activity, an AndroidX or platform
 * Fragment, or a Context. It also covers asynchronous loading with removable listeners and a batch
 * update check that reports download progress.
 */
package com.lorvonix.lib.plugin.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Set;

/** Loads plugins (apk bundles) and starts their pages; registered with ApiManager by the host. */
public interface IPluginController {
    boolean containsPlugin(String pluginName);

    Context getHostContext(Context context);

    Context getPluginContextForResources(Context context, String pluginName);

    Activity getPluginRealActivity(Activity activity);

    int getPluginVersion(String pluginName);

    boolean hasLoadedPlugin(String pluginName);

    /**
     * The same query narrowed to one plugin version.
     */
    boolean hasLoadedPlugin(String pluginName, int pluginVersion);

    Context host2PluginContext(Activity hostActivity, String pluginName);

    boolean isHostActivity(Activity activity);

    boolean isPluginActivity(Activity activity);

    void startActivity(Activity activity, Intent intent);

    void startActivity(Fragment fragment, Intent intent);

    void startActivity(Context context, Intent intent);

    void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle bundle);

    void startActivityForResult(Fragment fragment, Intent intent, int requestCode);

    void startActivityForResult(Fragment fragment, Intent intent, int requestCode, Bundle bundle);

    /**
     * The platform android.app.Fragment overload, separate from the AndroidX Fragment ones above.
     */
    void startActivityForResult(android.app.Fragment fragment, Intent intent, int requestCode, Bundle bundle);

    void loadPluginAsync(String pluginName, OnPluginLoadListener listener);

    void loadPluginAsync(String pluginName, int pluginVersion, OnPluginLoadListener listener);

    void removeOnPluginLoadListener(String pluginName, OnPluginLoadListener listener);

    void checkUpdateAndDownload(Set<String> plugins, OnCheckUpdateAndDownloadListener callback);

    /**
     * Listener for loadPluginAsync, reporting by plugin name; it can be detached through
     * removeOnPluginLoadListener with the same name.
     */
    interface OnPluginLoadListener {
        void onLoadFinish(String pluginName);

        void onLoadFail(String pluginName, String errorMessage);
    }

    /**
     * Listener for checkUpdateAndDownload: one callback gives the check outcome, and the others
     * report each plugin's download by name and version code.
     */
    interface OnCheckUpdateAndDownloadListener {
        void onCheckSuccess(List<MBPluginUpdateInfo> updates);

        void onCheckFail(String message);

        void onProgress(String pluginName, int versionCode, long completedSize, long totalSize);

        void onDownloadSuccess(String pluginName, int versionCode);

        void onDownloadFail(String pluginName, int versionCode, String code, String message);
    }
}
