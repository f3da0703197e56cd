/*
 * Implements the plugin-controller service on top of PhantomCore's plugin registry. Lookups by
 * name call PhantomCore.getInstance().getPlugin, and each one handles a null result, which means
 * that plugin is not registered there. Activity checks treat ActivityHostProxy instances as plugin
 * activities, and every start-activity overload is forwarded to PhantomCore.
 */
package plugin3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solnorix.phantom.communication.PhantomUtils;
import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.phantom.library.proxy.ActivityHostProxy;
import com.solnorix.phantom.library.proxy.PluginInterceptActivity;
import com.lorvonix.lib.plugin.service.IPluginController;

import phantom.runtime.LoadedPlugin;

public abstract class PluginControllerBase implements IPluginController {

    @Override
    public boolean containsPlugin(String pluginName) {
        // A name must be non-null, must begin with the fixed plugin package prefix and must not
        // contain ".insurance" anywhere; for example, the prefix followed by "map" passes, and the
        // prefix followed by "car.insurance" fails.
        return pluginName != null
                && pluginName.startsWith("com.solnorix.phantom.plugin.")
                && !pluginName.contains(".insurance");
    }

    @Override
    public Context getHostContext(Context context) {
        return PhantomUtils.getHostContext(context);
    }

    @Override
    public Context getPluginContextForResources(Context context, String pluginName) {
        // Declared final so that the anonymous wrapper below can capture it.
        final LoadedPlugin plugin = PhantomCore.getInstance().getPlugin(pluginName);
        // With no registered plugin, the caller's context is returned unchanged, so its assets and
        // resources stay the host's.
        if (plugin == null) {
            return context;
        }
        // Only assets and resources are redirected to the plugin; every other call is delegated to
        // the wrapped context.
        return new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return plugin.getPluginAssets(); // 返回插件的asset manager
            }

            @Override
            public Resources getResources() {
                return plugin.getPluginResources();
            }
        };
    }

    @Override
    public Activity getPluginRealActivity(Activity activity) {
        // A proxy yields the plugin activity it hosts, and a PluginInterceptActivity is returned
        // as it is; any other activity gives null.
        if (activity instanceof ActivityHostProxy) {
            return ((ActivityHostProxy) activity).getClientActivity();
        } else if (activity instanceof PluginInterceptActivity) {
            return activity;
        }
        return null;
    }

    @Override
    public int getPluginVersion(String pluginName) {
        LoadedPlugin plugin = PhantomCore.getInstance().getPlugin(pluginName);
        // Gives 0 when getPlugin returns null.
        return plugin != null ? plugin.versionCode : 0;
    }

    @Override
    public boolean hasLoadedPlugin(String pluginName) {
        LoadedPlugin plugin = PhantomCore.getInstance().getPlugin(pluginName);
        // A plugin that is registered but not yet loaded counts as not loaded.
        return plugin != null && plugin.isLoaded();
    }

    @Override
    public Context host2PluginContext(Activity hostActivity, String pluginName) {
        return PhantomCore.getInstance().getPluginContext(hostActivity, pluginName);
    }

    @Override
    public boolean isHostActivity(Activity activity) {
        // As the negation of isPluginActivity, a PluginInterceptActivity counts as a host activity
        // here, even though getPluginRealActivity returns it as is.
        return !isPluginActivity(activity);
    }

    @Override
    public boolean isPluginActivity(Activity activity) {
        return activity instanceof ActivityHostProxy;
    }

    @Override
    public void startActivity(Activity activity, Intent intent) {
        PhantomCore.getInstance().startActivity(activity, intent);
    }

    @Override
    public void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle bundle) {
        PhantomCore.getInstance().startActivityForResult(activity, intent, requestCode);
    }

    @Override
    public void startActivity(Fragment fragment, Intent intent) {
        PhantomCore.getInstance().startActivity(fragment, intent);
    }

    @Override
    public void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        PhantomCore.getInstance().startActivityForResult(fragment, intent, requestCode);
    }

    @Override
    public boolean hasLoadedPlugin(String pluginName, int pluginVersion) {
        LoadedPlugin plugin = PhantomCore.getInstance().getPlugin(pluginName);
        // The loaded version must be at least the requested one: loaded 5 satisfies 3 or 5 but not
        // 6.
        return plugin != null && plugin.versionCode >= pluginVersion && plugin.isLoaded();
    }

    @Override
    public void startActivity(Context context, Intent intent) {
        PhantomCore.getInstance().startActivity(context, intent);
    }

    @Override
    public void startActivityForResult(android.app.Fragment fragment, Intent intent, int requestCode, Bundle bundle) {
        PhantomCore.getInstance().startActivityForResult(fragment, intent, requestCode, bundle);
    }

    @Override
    public void startActivityForResult(Fragment fragment, Intent intent, int requestCode, Bundle bundle) {
        PhantomCore.getInstance().startActivityForResult(fragment, intent, requestCode, bundle);
    }

}
