/*
 * Describes the cargo plugin by its module name and its package name, which PluginRegistry uses as
 * the lookup key.
 */
package app.plugin3;

import androidx.annotation.NonNull;

public class CargoPluginProvider extends PluginProvider {
    @Override
    public @NonNull
    String getName() {
        return "cargo";
    }

    @Override
    public @NonNull
    String getPackageName() {
        return "com.solnorix.phantom.plugin.ymm.cargo";
    }
}
