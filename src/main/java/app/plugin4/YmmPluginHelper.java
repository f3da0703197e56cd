/*
 * Resolves a plugin off the main thread through the registered YmmRouter service and reports back
 * through ResultCallback. The callback gets onResult with the LoadedPlugin when one is resolved,
 * and onFinish otherwise.
 */
package app.plugin4;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.AsyncTaskCompat;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.ServiceManager;

import app.install.ResultCallback;
import app.router2.RouterCompact;
import phantom.runtime.LoadedPlugin;

public class YmmPluginHelper {

    public static final String TAG = "WLRouter.YmmPluginHelper";

    public static void startLatestPluginAsync(@NonNull final Context context, @NonNull final String pluginName,
                                              @NonNull final ResultCallback callback) {
        final RouterCompact.YmmRouter ymmRouter = ServiceManager.getService(RouterCompact.YmmRouter.class);
        // When no router is registered, onFinish runs at once on the calling thread and no
        // background task starts.
        if (ymmRouter == null) {
            LogUtil.w(TAG, "startLatestPluginAsync, ymmRouter is null, please register it before using it!!!");
            callback.onFinish();
            return;
        }
        // executeParallel runs the task on AsyncTask's thread pool rather than the serial
        // executor, so several lookups can run at the same time.
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, LoadedPlugin>() {
            @Nullable
            @Override
            public LoadedPlugin doInBackground(Void... voids) {
                return ymmRouter.resolvePlugin(context, pluginName);
            }

            @Override
            public void onPostExecute(@Nullable LoadedPlugin loadedPlugin) {
                if (loadedPlugin == null) {
                    callback.onFinish();
                } else {
                    callback.onResult(loadedPlugin);
                }
            }
        });
    }
}
