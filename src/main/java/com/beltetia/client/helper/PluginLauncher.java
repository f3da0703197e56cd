package com.beltetia.client.helper;

import android.content.Context;
import android.content.Intent;

import app.plugin4.PluginHelper;

/**
 * Opens an activity of a plugin, named by the plugin's package and the activity's class name.
 */
public final class PluginLauncher {

    private PluginLauncher() {
    }

    public static void launchPlugin(Context context, String pluginPackage, String activityClass) {
        Intent intent = new Intent();
        intent.setClassName(pluginPackage, activityClass);
        PluginHelper.startActivityPlugin(context, intent);
    }
}
