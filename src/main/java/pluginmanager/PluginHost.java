package pluginmanager;

import android.text.TextUtils;

import com.solnorix.phantom.library.PhantomCore;

import app.plugin3.PluginConfig;
import app.plugin3.PluginManager;

/**
 * Starts the host's plugin support from a {@link PluginManagerConfig}: the plugin manager
 * ({@link PluginManager}), which sets up the plugin framework with the configured host services,
 * the plugin center with the update check, and the shipped and test plugins.
 */
public final class PluginHost {

    private static final PluginHost INSTANCE = new PluginHost();

    private PluginHost() {
    }

    public static PluginHost getInstance() {
        return INSTANCE;
    }

    /** Throws what the plugin manager's init throws. */
    public synchronized void init(PluginManagerConfig config) throws Throwable {
        PhantomCore.ManagerConfig phantom = config.phantomConfig;
        PhantomCore.FrameworkConfig framework = new PhantomCore.FrameworkConfig().setDebug(phantom.debug).z(phantom.switchZ).B(phantom.switchB)
                .setLogReport(phantom.logReport);
        for (String signature : phantom.signatures) {
            framework.addSignature(signature);
        }
        for (Object service : phantom.services) {
            framework.addService(service);
        }
        PluginConfig.Builder builder = new PluginConfig.Builder(config.context)
                .setVerbose(config.debug)
                .setEntryClass(config.updateChecker)
                .setPhantomConfig(framework);
        if (!TextUtils.isEmpty(config.testPluginPackage)) {
            builder.addPackage(config.testPluginPackage);
        }
        for (String plugin : config.plugins) {
            builder.addPackage(plugin);
        }
        PluginManager.getInstance().init(builder.build());
    }
}
