/*
 * Resolves service implementations from ApiManager and loads the plugin that owns a service when
 * no implementation is registered yet. The synchronous path logs the miss with a stack dump,
 * starts the latest version of the plugin that PluginSchemeResolver maps the class to, and then
 * looks the service up again. The asynchronous path goes through IPluginController.loadPluginAsync
 * and hands the listener the looked-up service, or null on failure.
 */
package plugin3;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnorix.plugin.sdk.LogService;
import com.solnorix.utils.AppContext;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.plugin.service.IPluginController;
import com.lorvonix.lib.plugin.service.IYmmPluginServiceManager;
import com.lorvonix.lib.plugin.service.OnServiceReadyListener;

import app.plugin3.PluginManager;

public class PluginServiceManager implements IYmmPluginServiceManager {
    @Override
    public <SERVICE> SERVICE loadPluginService(Class<SERVICE> serviceClass) {
        SERVICE impl = ApiManager.getImpl(serviceClass);
        if (impl != null) {
            return impl;
        } else {
            // The dump records which call site asked for the service before its plugin was loaded.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement element : stackTrace) {
                sb.append(element.toString()).append("\n");
            }

            String pluginName = PluginSchemeResolver.getPluginPackage(serviceClass);
            LogService.log(AppContext.getContext(),
                    "loadPluginService",
                    pluginName,
                    new LogService.KeyValue("serviceClass", serviceClass.getName()),
                    new LogService.KeyValue("dump", sb.toString()));

            if (!TextUtils.isEmpty(pluginName)) {
                // The repeated lookup finds the service only if starting the plugin has registered
                // it by the time startLatestVersion returns; otherwise the result is null.
                PluginManager.getInstance().startLatestVersion(pluginName, null);
                return ApiManager.getImpl(serviceClass);
            } else {
                return null;
            }
        }
    }

    @Override
    public <SERVICE> void loadPluginServiceAsync(final Class<SERVICE> serviceClass, @NonNull final OnServiceReadyListener<SERVICE> listener) {
        // Handler() binds to the calling thread's looper, so this method must be called on a
        // thread with a Looper; the ready case is delivered back on that thread.
        final Handler handler = new Handler();
        final SERVICE impl = ApiManager.getImpl(serviceClass);
        if (impl != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onServiceReady(impl);
                }
            });
        } else {
            String pluginName = PluginSchemeResolver.getPluginPackage(serviceClass);
            // If no IPluginController is registered, the listener is never called.
            IPluginController pluginController = ApiManager.getImpl(IPluginController.class);
            if (pluginController != null) {
                pluginController.loadPluginAsync(pluginName, new IPluginController.OnPluginLoadListener() {
                    @Override
                    public void onLoadFinish(String pluginName) {
                        // The lookup runs again after loading and can still give null if the
                        // plugin did not register this service.
                        SERVICE impl = ApiManager.getImpl(serviceClass);
                        if (listener != null) {
                            listener.onServiceReady(impl);
                        }
                    }

                    @Override
                    public void onLoadFail(String pluginName, String errorMessage) {
                        if (listener != null) {
                            listener.onServiceReady(null);
                        }
                    }
                });
            }
        }
    }
}
