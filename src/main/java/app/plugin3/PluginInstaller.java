/*
 * Implements PluginHost by delegating to the PluginManager singleton. registerCallback starts the
 * named plugin and relays its start and install events to the given Callback2, passing the package
 * name and, for failures, the code and message. getPluginPackages returns an empty immutable set
 * for every package.
 */
package app.plugin3;

import androidx.annotation.NonNull;

import app.plugin.listener.PluginListener;
import phantom.PluginHost;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

import java.util.Collections;
import java.util.Set;

public class PluginInstaller implements PluginHost {

    @NonNull
    @Override
    public Set<String> getPluginPackages(String packageName) {
        return Collections.emptySet();
    }

    @Override
    public void registerCallback(String packageName, final PluginHost.Callback2 callback) {
        PluginListener.EmptyPluginListener listener = new PluginListener.EmptyPluginListener() {
            @Override
            public void onStartSuccess(Plugin plugin) {
                callback.onPluginRemoved(plugin.packageName);
            }

            @Override
            public void onStartFail(Plugin plugin, String code, String message) {
                callback.onPluginUpdated(plugin.packageName, code, message);
            }

            @Override
            public void onInstallFail(PluginApkInfo apkInfo, String code, String message) {
                callback.onPluginInstalled(apkInfo.packageName, code, message);
            }
        };
        // The listener is created per call, so each registerCallback starts the plugin again with
        // its own relay.
        PluginManager.getInstance().startPlugin(packageName, listener);
    }
}
