/*
 * Provides the plugin named "im" and its fixed package name, under which the registry keys it.
 */
package plugin;

import androidx.annotation.NonNull;

public class ImPluginProvider extends PluginProvider {

    @Override
    @NonNull
    public String getName() {
        return "im";
    }

    @Override
    @NonNull
    public String getPackageName() {
        return "com.solnorix.phantom.plugin.ymm.im";
    }
}
