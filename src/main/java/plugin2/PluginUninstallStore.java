/*
 * Persists a pending-uninstall time per plugin name and version in a private SharedPreferences
 * file; unset entries read as 0.
 */
package plugin2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PluginUninstallStore {

    private static final String PREF_NAME = "plugin_pending_uninstall_time";

    private SharedPreferences preferences;

    public PluginUninstallStore(Context context) {
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public long getPendingUninstallTime(@NonNull String pluginName, int versionCode) {
        // The key is the name and version joined with no separator, so "map" with 12 and "map1"
        // with 2 share the key "map12".
        return preferences.getLong(pluginName + versionCode, 0);
    }

    public void setPendingUninstallTime(@NonNull String pluginName, int versionCode, long time) {
        // apply() updates memory at once and writes to disk in the background.
        preferences.edit().putLong(pluginName + versionCode, time).apply();
    }

}
