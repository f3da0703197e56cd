package com.beltetia.client.helper;

import android.content.Context;

/**
 * Opens an activity of a plugin (the same as PluginLauncher.launchPlugin).
 */
public final class GridSpanSizeLookup {

    private GridSpanSizeLookup() {
    }

    public static void openPlugin(Context context, String pluginPackage, String activityClass) {
        PluginLauncher.launchPlugin(context, pluginPackage, activityClass);
    }
}
