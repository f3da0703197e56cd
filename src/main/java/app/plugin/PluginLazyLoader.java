package app.plugin;

import app.plugin.listener.PluginListener;
import app.plugin3.PluginManager;
import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.plugin.sdk.LogService;
import com.solnorix.plugin.sdk.plugincenter.PluginCenter;
import com.solnorix.utils.AppContext;
import phantom.runtime.LoadedPlugin;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

/**
 * Starts a background install of a named plugin when it is not yet running and the plugin center
 * offers it. It returns quietly when there is no PluginManager, when PhantomCore already has the
 * plugin started or loaded, when there is no PluginCenter, or when the center has no info for the
 * name. Otherwise it installs only if nothing is loaded or the center offers a higher versionCode.
 * The listener logs the outcome under "lazy_load_plugin" with the package name.
 */
public class PluginLazyLoader {
    public static void loadPluginInBackground(String pluginName) {
        PluginManager pluginManager = PluginManager.getInstance();

        if (null == pluginManager) {
            return;
        }

        LoadedPlugin loadedApk = PhantomCore.getInstance().getPlugin(pluginName);
        // A plugin that is present but neither started nor loaded does not return here; it goes on
        // to the version comparison.
        if (loadedApk != null && (loadedApk.isStarted() || loadedApk.isLoaded())) {
            return;
        }

        PluginCenter center = pluginManager.getPluginCenter();
        if (null == center) {
            return;
        }

        PluginApkInfo updateInfo = center.getPluginInfo(pluginName);
        if (updateInfo == null) {
            return;
        }

        // For example, with loaded versionCode 3, a center version of 4 installs, while 3 does
        // nothing.
        if (loadedApk == null || updateInfo.versionCode > loadedApk.versionCode) {
        pluginManager.installPlugin(updateInfo, new PluginListener.EmptyPluginListener() {
            @Override
            public void onStartSuccess(Plugin plugin) {
                // pluginName is captured from the enclosing method, so each event names the plugin
                // this call asked for.
                LogService.log(AppContext.getContext(), "lazy_load_plugin", "bg_init_plugin_success",
                        new LogService.KeyValue("package_name", pluginName)
                );
            }

            @Override
            public void onInstallFail(PluginApkInfo pluginApkInfo, String errcode, String errBody) {
                // Install failure and start failure log the same event name, so the two cannot be
                // told apart from the log alone.
                LogService.log(AppContext.getContext(), "lazy_load_plugin", "bg_init_plugin_fail",
                        new LogService.KeyValue("package_name", pluginName)
                );
            }

            @Override
            public void onStartFail(Plugin plugin, String errcode, String errBody) {
                LogService.log(AppContext.getContext(), "lazy_load_plugin", "bg_init_plugin_fail",
                        new LogService.KeyValue("package_name", pluginName)
                );
            }
        });
    }
    }
}
