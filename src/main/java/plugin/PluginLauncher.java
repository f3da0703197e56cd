package plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.plugin4.PluginHelper;

/**
 * Opens an activity of a plugin, named by the plugin's package and the activity's class name,
 * through the plugin framework.
 */
public final class PluginLauncher {

    private PluginLauncher() {
    }

    public static void startPlugin(Context context, String packageName, String className) {
        startPluginWithExtras(context, packageName, className, null);
    }

    /** The extras (may be null) go to the activity's intent. */
    public static void startPluginWithExtras(Context context, String packageName, String className, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        PluginHelper.startActivityPlugin(context, intent);
    }
}
