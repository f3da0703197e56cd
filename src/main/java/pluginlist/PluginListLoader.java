package pluginlist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import plugin2.AssetPluginManager;

/**
 * The plugins the host ships: the package names of the plugin APKs in its assets (the built-in
 * plugin list, or else the APKs found there), read through {@link AssetPluginManager}.
 */
public final class PluginListLoader {

    private PluginListLoader() {
    }

    public static List<String> load(Context context) {
        return new ArrayList<>(new AssetPluginManager(context).getPluginInfoMap().keySet());
    }
}
