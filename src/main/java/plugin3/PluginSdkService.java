/*
 * Answers remote plugin-version queries under the service name PluginSdkService, at service
 * version 2, through the app-level PluginManager. The installed-version lookups prefer the package
 * provider's Plugin record and fall back to getLatestPluginInfo when no record exists. Wherever
 * nothing is found, version codes come back as 0 and version names as null. A remote caller
 * therefore cannot tell a missing plugin apart from a version code of 0.
 */
package plugin3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;

import app.plugin3.PluginManager;
import plugin.apk.UpdateListener;
import plugin.host.PluginProvider;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

import java.util.Observer;

@PhantomService(name = "PluginSdkService", version = 2)
public class PluginSdkService {

    @RemoteMethod(name = "getLocalLastestPluginVersionCode")
    public int getLocalLastestPluginVersionCode(String pluginName) {
        // Reads only the latest plugin info and never consults the provider; no info gives 0.
        PluginApkInfo pluginInfo = PluginManager.getInstance().getLatestPluginInfo(pluginName);
        return pluginInfo != null ? pluginInfo.versionCode : 0;
    }

    @RemoteMethod(name = "getInstalledPluginVersionCode")
    public int getInstalledPluginVersionCode(@NonNull String packageName) {
        PluginProvider provider = PluginManager.getInstance().getPackageManager();
        // With no provider there is no fallback to getLatestPluginInfo; the method returns 0
        // straight away.
        if (provider == null) {
            return 0;
        } else {
            Plugin plugin = provider.findPlugin(packageName);
            // Example: if no Plugin record exists for the name but the latest info has version 7,
            // the result is 7; if neither exists, the result is 0.
            if (plugin == null) {
                PluginApkInfo pluginInfo = PluginManager.getInstance().getLatestPluginInfo(packageName);
                return pluginInfo != null ? pluginInfo.versionCode : 0;
            } else {
                // A record from the provider wins even if the latest info holds a higher version.
                return plugin.versionCode;
            }
        }
    }

    @RemoteMethod(name = "getInstalledPluginVersionName")
    @Nullable
    public String getInstalledPluginVersionName(@NonNull String packageName) {
        PluginProvider provider = PluginManager.getInstance().getPackageManager();
        if (provider == null) {
            return null;
        } else {
            // Same order as the version-code lookup: provider record first, then latest info, then
            // null.
            Plugin plugin = provider.findPlugin(packageName);
            if (plugin == null) {
                PluginApkInfo pluginInfo = PluginManager.getInstance().getLatestPluginInfo(packageName);
                return pluginInfo != null ? pluginInfo.versionName : null;
            } else {
                return plugin.versionName;
            }
        }
    }

    @RemoteMethod(name = "downloadPlugin")
    public void downloadPlugin(@NonNull String packageName, int versionCode, @Nullable final Observer obs) {
        // Hands the package name and the requested version code to the app-level PluginManager's
        // download.
        PluginManager.getInstance().downloadPlugin(packageName, versionCode, new UpdateListener() {

            @Override
            public void onStart(String packageName, int versionCode) {
            }

            @Override
            public void onSuccess(String packageName, int versionCode) {
            }

            @Override
            public void onFail(String packageName, int failVersionCode, String code, String failMessage) {
            }

            @Override
            public void onProgress(String packageName, int versionCode, long completedSize, long totalSize) {
            }
        });
    }

}
