/*
 * Registers a map-switch service with ApiManager once per process, guarded by a static flag. The
 * service names the map plugin package and loads it through IPluginController. A plugin that is
 * already loaded reports success right away on the calling thread. Otherwise an async load
 * forwards its success, or its failure reason, to the caller's callback.
 */
package app.init;

import androidx.annotation.NonNull;

import com.solnorix.phantom.plugin.mapswitch.service.IMapSwitchService;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.init.InitTask;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.plugin.service.IPluginController;

public class MapSwitchInitTask implements InitTask {

    public static boolean initialized = false;

    @Override
    public void init() {
        if (initialized)
            return;

        initialized = true;
        ApiManager.registerImpl(IMapSwitchService.class, new MapSwitchServiceImpl());
    }

    public static class MapSwitchServiceImpl implements IMapSwitchService {
        /**
         * Built once when the class is initialized, so it carries the name of whichever thread
         * first loads this class.
         */
        public static final String logTag = "mb_map_host_" + Thread.currentThread().getName();
        public final String mapPluginPackageName = "com.solnorix.phantom.plugin.ymm.mapconsignor";

        public static String getLogTag() {
            return logTag;
        }

        @NonNull
        @Override
        public String getMapLoadPluginPackageName() {
            return mapPluginPackageName;
        }

        @Override
        public boolean isUseTencentMapSdkPlugin() {
            // Always returns true, with no runtime check.
            return true;
        }

        @Override
        public void loadMapPlugin(IMapPluginLoadCallback callback) {
            final String packageName = getMapLoadPluginPackageName();
            // Checked first so an already loaded plugin skips the async load; in that case
            // callback.onSuccess runs before loadMapPlugin returns.
            if (ApiManager.getImpl(IPluginController.class).hasLoadedPlugin(packageName)) {
                Ymmlog.e(logTag, "success loadMapPlugin packageName: " + packageName);
                callback.onSuccess();
            } else {
                ApiManager.getImpl(IPluginController.class).loadPluginAsync(packageName, new IPluginController.OnPluginLoadListener() {
                    @Override
                    public void onLoadFail(String packageName, String reason) {
                        // The plugin controller's reason string is passed unchanged to
                        // callback.onFailure.
                        Ymmlog.e(getLogTag(), "loadMapPlugin onFailure: " + packageName + "; reason = " + reason);
                        String errorMsg = reason;
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onLoadFinish(String packageName) {
                        Ymmlog.e(getLogTag(), "loadMapPlugin onSuccess: " + packageName);
                        callback.onSuccess();
                    }

                });
            }
        }
    }
}
