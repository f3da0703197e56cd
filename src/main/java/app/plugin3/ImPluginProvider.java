/*
 * Supplies the im plugin's module name and the package name that PluginRegistry stores it under.
 */
package app.plugin3;

import androidx.annotation.NonNull;

public class ImPluginProvider extends PluginProvider {
    @Override
    public @NonNull
    String getName() {
        return "im";
    }

    @Override
    public @NonNull
    String getPackageName() {
        return "com.solnorix.phantom.plugin.ymm.im";
    }
}
