/*
 * Completes a ymm route after an asynchronous plugin start. onResult builds the Intent from the
 * stored CompactCallback's url and context and starts it through RouterCompact with that
 * callback's flags and request code. onFinish is handled as a failed plugin start: it is reported
 * as an error and returned as Failure. A null Intent after loading is also reported and ends with
 * Failure.
 */
package app.router2;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.install.ResultCallback;
import phantom.runtime.LoadedPlugin;

import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.LogUtil;

public class PluginLoadListener implements ResultCallback {

    public final CompactCallback outer;

    /**
     * Holds the name from YmmRouter.resolvePluginName and is used only in log and error text.
     */
    public final String pluginPackage;

    public final RouterCompact.YmmRouter ymmRouter;

    public PluginLoadListener(CompactCallback outer, String pluginName, RouterCompact.YmmRouter ymmRouter) {
        this.outer = outer;
        this.pluginPackage = pluginName;
        this.ymmRouter = ymmRouter;
    }

    @Override
    public void onFinish() {
        String error = String.format("start ymm plugin: %s fail", pluginPackage);
        LogUtil.w(RouterCompact.TAG, error);
        RouterCompact.forwardError(outer.url, error);
        RouterCompact.forwardCallback(outer.callback, UrlCommand.CommandStatus.Failure);
    }

    @Override
    public void onResult(@NonNull LoadedPlugin plugin) {
        LogUtil.w(RouterCompact.TAG, "start ymm plugin: %s success", pluginPackage);
        Intent intent = ymmRouter.createIntent(outer.context, outer.url);
        if (intent == null) {
            String error = String.format("url [%s], YmmRouter parse url to null intent", outer.url);
            LogUtil.w(RouterCompact.TAG, error);
            RouterCompact.forwardError(outer.url, error);
            RouterCompact.forwardCallback(outer.callback, UrlCommand.CommandStatus.Failure);
            return;
        }
        RouterCompact.forwardStartActivity(outer.context, intent, outer.flags, outer.forResult, outer.requestCode, outer.url, outer.callback);
    }
}
