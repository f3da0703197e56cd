/*
 * Backs the plugin manager with PhantomCore. Lookups and listings wrap PhantomCore's loaded
 * plugins in Plugin objects, starting uses the LoadedPlugin stored in each Plugin, and installers
 * are PhantomInstaller instances tied to this manager. Each start outcome is logged with its
 * elapsed time and reported to the StartListener.
 */
package plugin.host;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.LogService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bugly.CrashReporter;
import app.plugin.listener.StartListener;
import app.plugin3.PluginManager;
import plugin.model.Plugin;
import phantom.runtime.LoadedPlugin;

/**
 * 基于 {@link PhantomCore} 的插件管理类
 */
public class PhantomPluginManager extends AbstractPluginManager {

    public PhantomPluginManager(Context context) throws Exception {
        super(context);
    }

    @Override
    public String getHostPackageName() {
        return PhantomCore.getHostPackageName();
    }

    @NonNull
    private Plugin toPluginInfo(@NonNull LoadedPlugin plugin) {
        // installed is always set to true, and the LoadedPlugin is kept so startBundle can start
        // it.
        Plugin bundleInfo = new Plugin();
        bundleInfo.packageName = plugin.packageName;
        bundleInfo.bundle = plugin;
        bundleInfo.installed = true;
        bundleInfo.versionCode = plugin.versionCode;
        bundleInfo.versionName = plugin.versionName;

        if (TextUtils.isEmpty(bundleInfo.packageName)) {
            CrashReporter.reportException(new RuntimeException("Invalid plugin with empty packageName"));
        }

        return bundleInfo;
    }

    @Nullable
    @Override
    public Plugin findPlugin(@NonNull String packageName) {

        // A null from PhantomCore means no loaded plugin, and callers get null.
        LoadedPlugin pi = PhantomCore.getInstance().getPlugin(packageName);
        if (pi == null)
            return null;
        return toPluginInfo(pi);
    }

    @NonNull
    @Override
    public List<Plugin> listPlugins() {

        List<LoadedPlugin> plugins = PhantomCore.getInstance().getPlugins();
        // A null list becomes an empty list, keeping the NonNull contract; null entries are
        // skipped, so the result can be shorter than PhantomCore's list.
        if (plugins == null)
            return Collections.emptyList();

        List<Plugin> pis = new ArrayList<>(plugins.size());
        for (LoadedPlugin plugin : plugins) {
            if (plugin != null)
                pis.add(toPluginInfo(plugin));
        }
        return pis;
    }

    @Override
    public void startBundle(
            @NonNull Plugin plugin,
            @NonNull StartListener startL,
            boolean isFromColdLoad
    ) {
        final long startTime = SystemClock.elapsedRealtime();
        LoadedPlugin bundle = plugin.bundle;
        // A plugin that is already started counts as a success without calling start again, so
        // repeated starts log success and call onStartSuccess.
        boolean started = bundle.isStarted();

        if (!started) {
            // The boolean that start returns decides which branch runs.
            started = bundle.start();
        }
        if (started) {
            PluginManager.logDebug("[startBundle] SUCCESS, %s, version: %s, firstStart: %s", plugin.packageName,
                    plugin.versionName, isFromColdLoad);
            LogService.log(context, String.format("start_plugin_%s", plugin.packageName),
                    String.valueOf(plugin.versionCode),
                    new LogService.KeyValue("success", "1"),
                    new LogService.KeyValue("firstStart", isFromColdLoad ? "1" : "0"),
                    new LogService.KeyValue("cost", String.valueOf(SystemClock.elapsedRealtime() - startTime))
            );

            startL.onStartSuccess(plugin);
        } else {
            PluginManager.logManagerDebug(
                    "[startBundle] ERROR, %s, version: %s, firstStart: %s, isStarting: %s",
                    plugin.packageName, plugin.versionName, isFromColdLoad, bundle.isStarting());
            final String errorMessage = String.format("start %s fault!!", plugin.packageName);
            LogService.log(context, String.format("start_plugin_%s",
                            plugin.packageName),
                    String.valueOf(plugin.versionCode),
                    new LogService.KeyValue("success", "0"),
                    new LogService.KeyValue("firstStart", isFromColdLoad ? "1" : "0"),
                    new LogService.KeyValue("error", errorMessage),
                    new LogService.KeyValue("cost", String.valueOf(SystemClock.elapsedRealtime() - startTime)));
            // The code is PLUGIN_IS_STARTING only while the plugin is still in the middle of
            // starting; any other failure sends a null code.
            startL.onStartFail(plugin, bundle.isStarting() ? ErrorCode.PLUGIN_IS_STARTING.errorCode : null, errorMessage);
        }
    }

    @Override
    public SchemeInstaller createInstaller() {
        // Each call returns a new installer; installPackage keeps one per package until its result
        // arrives.
        return new PhantomInstaller(context, this);
    }
}
