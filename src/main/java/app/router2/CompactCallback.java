/*
 * Ends the interceptor chain for ymm-style URLs and keeps the original request (url, context,
 * flags, for-result mode, request code) so it can be replayed later. An intercepted result is
 * reported and passed to the callback. Otherwise the YmmRouter registered in ServiceManager
 * decides whether a plugin is needed. With no plugin name, the Intent is built and started at
 * once; with one, the plugin is started asynchronously and PluginLoadListener builds and starts
 * the Intent once it loads.
 */
package app.router2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.plugin4.YmmPluginHelper;

import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.ServiceManager;

public final class CompactCallback implements RouterCompact.ResultCallback {

    public final CommandCallback callback;

    public final String url;

    public final Context context;

    public final int flags;

    public final boolean forResult;

    public final int requestCode;

    public CompactCallback(CommandCallback callback, String url, Context context, int flags, boolean forResult, int requestCode) {
        this.callback = callback;
        this.url = url;
        this.context = context;
        this.flags = flags;
        this.forResult = forResult;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(boolean interceptUrl, boolean result, @Nullable String errorMsg) {
        if (RouterCompact.checkIntercept(interceptUrl, result, callback, errorMsg)) {
            RouterCompact.forwardWarn(url, result, errorMsg);
            return;
        }
        // A missing YmmRouter is reported as an error and ends with Failure instead of throwing.
        RouterCompact.YmmRouter ymmRouter = ServiceManager.getService(RouterCompact.YmmRouter.class);
        if (ymmRouter == null) {
            String error = String.format("url [%s], YmmRouter is null, should set before use", url);
            LogUtil.w(RouterCompact.TAG, error);
            RouterCompact.forwardError(url, error);
            RouterCompact.forwardCallback(callback, UrlCommand.CommandStatus.Failure);
            return;
        }
        String pluginName = ymmRouter.resolvePluginName(url);
        // An empty plugin name means no loading step, so the Intent is created straight from the
        // url.
        if (TextUtils.isEmpty(pluginName)) {
            Intent intent = ymmRouter.createIntent(context, url);
            if (intent == null) {
                String error = String.format("url [%s], YmmRouter parse url to null intent", url);
                LogUtil.w(RouterCompact.TAG, error);
                RouterCompact.forwardError(url, error);
                RouterCompact.forwardCallback(callback, UrlCommand.CommandStatus.Failure);
                return;
            }
            RouterCompact.forwardStartActivity(context, intent, flags, forResult, requestCode, url, callback);
        } else {
            YmmPluginHelper.startLatestPluginAsync(context, pluginName, new PluginLoadListener(this, pluginName, ymmRouter));
        }
    }
}
