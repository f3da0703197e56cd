/*
 * Provides the plugin named "cargo" and its fixed package name, under which the registry keys it.
 */
package plugin;

import androidx.annotation.NonNull;

public class CargoPluginProvider extends PluginProvider {

    @Override
    @NonNull
    public String getName() {
        return "cargo";
    }

    @Override
    @NonNull
    public String getPackageName() {
        return "com.solnorix.phantom.plugin.ymm.cargo";
    }
}
