/*
 * Supplies the verify plugin's module name and the package name that PluginRegistry keys it by.
 */
package app.plugin3;

import androidx.annotation.NonNull;

public class VerifyPluginProvider extends PluginProvider {
    @Override
    public @NonNull
    String getName() {
        return "verify";
    }

    @Override
    public @NonNull
    String getPackageName() {
        return "com.solnorix.phantom.plugin.ymm.verify";
    }
}
