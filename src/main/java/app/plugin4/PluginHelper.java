/*
 * Wraps plugin installation, plugin start and activity launching behind static calls, and records
 * which package and version was registered under each plugin name. installPlugin and startPlugin
 * hand the work to PluginManager through a PluginCallbackAdapter. The adapter turns install and
 * start events into a PushRecord plus a tag and posts the InstallCallback call to the UI thread.
 * registerPlugin fills the shared pluginVersions map, and getPluginVersion reads it back. The two
 * activity launchers go through PhantomCore only when isPhantomEnabled holds, and otherwise use
 * the plain Android call.
 */
package app.plugin4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.install.InstallCallback;
import app.plugin.listener.PluginListener;

import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;

import java.util.Collections;
import java.util.Map;

import app.plugin3.PluginManager;
import app.push.model.PushRecord;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

public final class PluginHelper {

    public static final String TAG = "WLRouter.PluginHelper";

    /**
     * Shared by every caller and thread. The synchronized wrapper makes each single get or put
     * atomic, but a read followed by a put is not one atomic step.
     */
    public static Map<String, String> pluginVersions = Collections.synchronizedMap(new ArrayMap<String, String>());

    /**
     * Every call to this constructor throws, so no instance can be made and all members are used
     * statically.
     */
    public PluginHelper() {
        throw new AssertionError("Don't instance!");
    }

    /**
     * Forwards to postResult, so the callback learns of the record through onFailure. The adapter
     * below uses it for its install_failure and start_failure cases.
     */
    public static void notifyResult(final PushRecord record, String tag, InstallCallback callback) {
        postResult(record, tag, callback);
    }

    @Nullable
    public static String getPluginVersion(@NonNull String pluginName) {
        // Returns null for any name that registerPlugin has not stored, including a name whose
        // record had a null type.
        return pluginVersions.get(pluginName);
    }

    /**
     * UI线程中回调结果
     */
    public static void postResult(final PushRecord record,
                                  final String tag, final InstallCallback callback) {
        // A null callback drops the result silently. Otherwise the call is posted so that the
        // callback runs on the UI thread rather than on the thread that reported the result.
        if (callback != null) {
            UI_Utils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(record, tag);
                }
            });
        }
    }

    public static void registerPlugin(@NonNull String pluginName, @NonNull PushRecord pushRecord) {
        // Without a type there is no version string to build, so the map is left as it was and
        // keeps any earlier entry for this name.
        if (pushRecord.type == null) {
            return;
        }
        // replace removes every occurrence of the text, not only a leading one. For example, type
        // "com.solnorix.phantom.plugin.map" with count 12 is stored as "map_12".
        String packageName = pushRecord.type.replace("com.solnorix.phantom.plugin.", "");
        // put replaces any earlier entry for the same name, so the latest registration wins.
        pluginVersions.put(pluginName, String.format("%s_%s", packageName, pushRecord.count));
    }

    /**
     * 安装插件
     */
    public static void installPlugin(String pluginName, int versionCode, InstallCallback callback) {
        // Installs the plugin at versionCode or newer if needed and starts it: the callback hears
        // of the start. A null callback is allowed; the adapter checks for null before posting.
        PluginManager.getInstance().startPluginWithVersion(pluginName, versionCode, new PluginCallbackAdapter(callback));
    }

    /**
     * 启动插件
     */
    public static void startPlugin(String pluginName, InstallCallback callback) {
        // Works like installPlugin but sets no minimum version; the adapter again reports the
        // outcome.
        PluginManager.getInstance().startPlugin(pluginName, new PluginCallbackAdapter(callback));
    }

    public static void startActivityPlugin(Context context, Intent intent) {
        // PhantomCore handles the launch only when its version code is at least 10000; below that,
        // the context starts the intent itself.
        if (isPhantomEnabled()) {
            PhantomCore.getInstance().startActivity(context, intent);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startActivityForResultPlugin(Activity activity, Intent intent, int requestCode) {
        if (isPhantomEnabled()) {
            PhantomCore.getInstance().startActivityForResult(activity, intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static boolean isPhantomEnabled() {
        return PhantomCore.getVersionCode() >= 10000;
    }

    /**
     * Adapts PluginListener events to InstallCallback. Only the three overridden events reach the
     * callback; every other event keeps whatever EmptyPluginListener does.
     */
    public static class PluginCallbackAdapter extends PluginListener.EmptyPluginListener {

        public InstallCallback callback;

        public PluginCallbackAdapter(InstallCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onInstallFail(PluginApkInfo pluginApk, String errCode, String errMsg) {
            // The record starts empty and is filled only when pluginApk is present, so the
            // callback may receive a PushRecord with no type or count.
            PushRecord pushRecord = new PushRecord();
            if (pluginApk != null) {
                LogUtil.w(TAG, String.format("plugin [%s], verCode [%s], install fail, errorCode [%s], errMsg [%s] .",
                        pluginApk.packageName, pluginApk.versionCode, errCode, errMsg));
                pushRecord.type = pluginApk.packageName;
                pushRecord.count = pluginApk.versionCode;
            } else {
                LogUtil.w(TAG, "plugin install fail, but pluginApk is null");
            }
            // errCode and errMsg go to the log only, and only when pluginApk is not null; they
            // never reach the callback.
            PluginHelper.notifyResult(pushRecord, "install_failure", callback);
        }

        @Override
        public void onStartSuccess(Plugin plugin) {
            final PushRecord pushRecord = new PushRecord();
            // A success event that carries no plugin is reported to the callback as a start
            // failure, not as a success.
            if (plugin == null) {
                LogUtil.w(TAG, "plugin start success, but plugin is null");
                PluginHelper.notifyResult(pushRecord, "start_failure", callback);
                return;
            }
            pushRecord.type = plugin.packageName;
            pushRecord.count = plugin.versionCode;
            LogUtil.d(TAG, String.format("plugin [%s], verCode [%s], start success",
                    pushRecord.type, pushRecord.count));

            // pushRecord is final so that the posted Runnable can read it. With a null callback,
            // the success is only logged.
            if (callback != null) {
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(pushRecord, "success");
                    }
                });
            }
        }

        @Override
        public void onStartFail(Plugin plugin, String errCode, String errMsg) {
            PushRecord pushRecord = new PushRecord();
            if (plugin != null) {
                pushRecord.type = plugin.packageName;
                pushRecord.count = plugin.versionCode;
                LogUtil.w(TAG, String.format("plugin [%s], verCode [%s] start fail, errCode [%s], errMsg [%s]",
                        pushRecord.type, pushRecord.count, errCode, errMsg));
            } else {
                LogUtil.w(TAG, String.format("plugin start fail and get plugin obj is null, errCode [%s], errMsg [%s]",
                        errCode, errMsg));
            }
            // The event is reported as start_failure whether or not plugin was null, and errCode
            // and errMsg appear in the log only.
            PluginHelper.notifyResult(pushRecord, "start_failure", callback);
        }
    }
}
