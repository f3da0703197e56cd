package plugin;

import androidx.annotation.NonNull;

/**
 * Registered by PluginRegistry's constructor under this package name.
 */
public class VerifyPluginProvider extends PluginProvider {

    @Override
    @NonNull
    public String getName() {
        return "verify";
    }

    @Override
    @NonNull
    public String getPackageName() {
        return "com.solnorix.phantom.plugin.ymm.verify";
    }
}
