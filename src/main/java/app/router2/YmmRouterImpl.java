package app.router2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.lorvonix.lib.scheme.Router;
import com.solnorix.utils.AppContext;

import app.plugin3.PluginManager;
import phantom.runtime.LoadedPlugin;

/**
 * The app's YmmRouter, which CrmApplication registers with RouterCompact: a ymm link names its plugin by
 * "_module_" or by a plugin alias (RouterCompact.resolvePluginPackage), the plugin's latest version is started
 * through PluginManager, and the link's Intent comes from the app's scheme router.
 */
public class YmmRouterImpl implements RouterCompact.YmmRouter {

    @Nullable
    @Override
    public LoadedPlugin resolvePlugin(Context context, String pluginName) {
        // Runs off the main thread (YmmPluginHelper): the start runs here, then the plugin is read back, as
        // PluginServiceManager does.
        PluginManager.getInstance().startLatestVersion(pluginName, null);
        return PluginManager.getInstance().getPhantomPlugin(pluginName);
    }

    @Nullable
    @Override
    public String resolvePluginName(String url) {
        return RouterCompact.resolvePluginPackage(AppContext.getContext(), url);
    }

    @Nullable
    @Override
    public Intent createIntent(Context context, String url) {
        return Router.route(context, Uri.parse(url));
    }
}
