/*
 * Answers remote version queries about loaded plugins under a fixed service name, at service
 * version 1, reading from PhantomCore's registry.
 */
package plugin3;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.phantom.library.PhantomCore;

import phantom.runtime.LoadedPlugin;

@PhantomService(name = "com.lorvonix.plugin.PluginInfoService", version = 1)
public class PluginInfoService {

    @RemoteMethod(name = "getPluginVersionCode")
    public long getPluginVersionCode(String pluginName) {
        LoadedPlugin plugin = PhantomCore.getInstance().getPlugin(pluginName);
        if (plugin != null) {
            return plugin.versionCode;
        }
        // -1 marks a plugin that is not registered, so it cannot be mistaken for a real version
        // code.
        return -1;
    }

    @RemoteMethod(name = "getPluginVersionName")
    public String getPluginVersionName(String pluginName) {
        LoadedPlugin plugin = PhantomCore.getInstance().getPlugin(pluginName);
        if (plugin != null) {
            return plugin.versionName;
        }
        // Null plays the same role here for version names.
        return null;
    }
}
