/*
 * Tracks plugin-load listeners and turns plugin start results into their callbacks on the main
 * thread. loadPluginAsync either reports an already-loaded plugin straight away, or registers a
 * per-plugin listener and asks the app-level plugin manager to start the plugin. Results come back
 * either through that start call's listener or through StartCallbackDispatcher, which the
 * constructor points at this instance; both routes end in notifyListeners. checkUpdateAndDownload
 * asks the plugin center about the given plugins, reports update information first, and then
 * starts a download for each plugin that has an update.
 */
package plugin3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.bean.PluginItem;
import com.solnorix.plugin.sdk.plugincenter.PluginCenter;
import com.solnorix.utils.AppContext;
import com.lorvonix.lib.plugin.service.IPluginController;
import com.lorvonix.lib.plugin.service.MBPluginUpdateInfo;

import app.plugin.listener.DownloadListener2;
import app.plugin.listener.PluginListener;
import app.plugin3.PluginPrefs;
import phantom.runtime.LoadedPlugin;
import plugin.host.PluginProvider;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;
import plugin4.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginManager extends PluginControllerBase {

    /**
     * Global listeners receive every plugin's result and are only removed explicitly. A per-plugin
     * listener is removed as it receives a result.
     */
    public CopyOnWriteArrayList<IPluginController.OnPluginLoadListener> globalListeners;
    /**
     * Keyed by plugin name. A list is created on the first add for a name and stays in the map
     * even after it has been emptied.
     */
    public ConcurrentHashMap<String, CopyOnWriteArrayList<IPluginController.OnPluginLoadListener>> listenersByPlugin;

    /**
     * Bound to the main looper, so every posted callback runs on the UI thread whatever thread the
     * caller is on.
     */
    public Handler mainHandler;


    public PluginManager() {
        globalListeners = new CopyOnWriteArrayList<>();
        listenersByPlugin = new ConcurrentHashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
        // setListener overwrites its target, so the most recently constructed PluginManager is the
        // only one that receives dispatcher results.
        StartCallbackDispatcher.getInstance().setListener(this);
    }

    @Deprecated
    public void addOnPluginLoadListener(IPluginController.OnPluginLoadListener l) {
        globalListeners.add(l);
    }

    private void addPluginListener(String pluginName, IPluginController.OnPluginLoadListener l) {
        // A null listener is ignored, so callers may pass null to loadPluginAsync.
        if (l == null) {
            return;
        }
        CopyOnWriteArrayList<IPluginController.OnPluginLoadListener> listeners = listenersByPlugin.get(pluginName);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            // If another thread stored a list between get and putIfAbsent, that stored list is
            // adopted instead, so neither caller's listener is lost.
            CopyOnWriteArrayList<IPluginController.OnPluginLoadListener> existing = listenersByPlugin.putIfAbsent(pluginName, listeners);
            if (existing != null) {
                listeners = existing;
            }
        }
        listeners.add(l);
    }

    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void notifyListeners(final String packageName, final boolean isSuccess, final String message) {
        // With an empty name nobody is notified, including the global listeners.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                // A failure toast is shown only in internal-test or debug mode.
                if (!isSuccess &&
                        (PluginPrefs.isInternalTest(AppContext.getContext()) || app.plugin3.PluginManager.getInstance().isDebugMode())) {
                    Toast.makeText(AppContext.getContext(), "plugin start fail-->" + packageName, Toast.LENGTH_LONG).show();
                }
                Log.e("PluginManager", "notifyListener-->packageName=" + packageName + "; isSuccess=" + isSuccess);
                CopyOnWriteArrayList<IPluginController.OnPluginLoadListener> ps = listenersByPlugin.get(packageName);
                //notify listeners by plugin name
                if (ps != null && ps.size() > 0) {
                    // The loop walks a snapshot of the copy-on-write list, so removing each
                    // listener before calling it does not disturb iteration. A listener added
                    // during these callbacks waits for the next result for this name.
                    for (IPluginController.OnPluginLoadListener l : ps) {
                        ps.remove(l);
                        if (isSuccess) {
                            l.onLoadFinish(packageName);
                        } else {
                            l.onLoadFail(packageName, message);
                        }
                    }
                }

                //notify global listeners
                if (isSuccess) {
                    // Global listeners stay registered after each call.
                    for (IPluginController.OnPluginLoadListener pluginLoadListener : globalListeners) {
                        pluginLoadListener.onLoadFinish(packageName);
                    }
                } else {
                    for (IPluginController.OnPluginLoadListener pluginLoadListener : globalListeners) {
                        pluginLoadListener.onLoadFail(packageName, message);
                    }
                }
            }
        });
    }


    /**
     * Entry point used by StartCallbackDispatcher; it only forwards to notifyListeners.
     */
    public void reportStartResult(String packageName, boolean isSuccess, String message) {
        notifyListeners(packageName, isSuccess, message);
    }

    @Override
    public void loadPluginAsync(final String pluginName, final IPluginController.OnPluginLoadListener listener) {
        if (containsPlugin(pluginName)) {
            // An already-loaded plugin is reported through a posted callback, and the listener is
            // never stored.
            if (hasLoadedPlugin(pluginName)) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoadFinish(pluginName);
                        }
                    }
                });
            } else {
                //add listener
                addPluginListener(pluginName, listener);
                //未加载插件，使用startPlugin方法
                app.plugin3.PluginManager.getInstance().startPlugin(pluginName, new PluginListener.EmptyPluginListener() {
                    @Override
                    public void onStartFail(Plugin plugin, String errorCode, String errorMessage) {
                        // A start that is already running is not reported as a failure; the
                        // listener just added stays queued for the next notifyListeners call that
                        // reports this plugin.
                        if (ErrorCode.PLUGIN_IS_STARTING.errorCode.equals(errorCode)) {
                            return;
                        }
                        notifyListeners(pluginName, false, errorMessage);
                    }

                    @Override
                    public void onStartSuccess(Plugin plugin) {
                        notifyListeners(pluginName, true, null);
                    }
                });
            }
        } else {
            // Unlike the versioned overload, an unsupported name fails synchronously on the
            // caller's thread.
            if (listener != null) {
                listener.onLoadFail(pluginName, "不支持该插件");
            }
        }
    }


    @Override
    public void loadPluginAsync(final String pluginName, final int pluginVersion, final OnPluginLoadListener listener) {
        if (containsPlugin(pluginName)) {
            // A plugin that is loaded but older than pluginVersion falls through to
            // startPluginWithVersion.
            if (hasLoadedPlugin(pluginName, pluginVersion)) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoadFinish(pluginName);
                        }
                    }
                });
            } else {
                //add listener
                addPluginListener(pluginName, listener);
                //未加载插件，使用startPlugin方法
                app.plugin3.PluginManager.getInstance().startPluginWithVersion(pluginName, pluginVersion, new PluginListener.EmptyPluginListener() {
                    @Override
                    public void onStartFail(Plugin plugin, String errorCode, String errorMessage) {
                        if (ErrorCode.PLUGIN_IS_STARTING.errorCode.equals(errorCode)) {
                            return;
                        }
                        notifyListeners(pluginName, false, errorMessage);
                    }

                    @Override
                    public void onStartSuccess(Plugin plugin) {
                        notifyListeners(pluginName, true, null);
                    }
                });
            }
        } else {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoadFail(pluginName, "不支持该插件");
                    }
                }
            });
        }
    }

    @Deprecated
    public void removeOnPluginLoadListener(IPluginController.OnPluginLoadListener l) {
        globalListeners.remove(l);
    }

    @Override
    public void removeOnPluginLoadListener(String pluginName, IPluginController.OnPluginLoadListener l) {
        // Removing a listener for a name that was never registered is a no-op.
        CopyOnWriteArrayList<IPluginController.OnPluginLoadListener> listeners = listenersByPlugin.get(pluginName);
        if (listeners == null) {
            return;
        }
        listeners.remove(l);
    }

    @Override
    public void checkUpdateAndDownload(Set<String> plugins, final IPluginController.OnCheckUpdateAndDownloadListener callback) {
        PluginProvider packageManager = app.plugin3.PluginManager.getInstance().getPackageManager();
        final List<Plugin> pluginList;
        // A null or empty set means every plugin from listPlugins; otherwise each name is looked
        // up with findPlugin and the result is added in set order.
        if (plugins == null || plugins.size() == 0) {
            pluginList = packageManager.listPlugins();
        } else {
            pluginList = new ArrayList<>(plugins.size());
            for (String s : plugins) {
                pluginList.add(packageManager.findPlugin(s));
            }
        }
        final PluginCenter pluginCenter = app.plugin3.PluginManager.getInstance().getPluginCenter();
        pluginCenter.requestPluginList(pluginList, 1, new ResponseCallback<List<PluginItem>>() {
            @Override
            public void onResponse(List<PluginItem> result) {
                List<MBPluginUpdateInfo> updateInfoList = new ArrayList<>();
                final List<PluginItem> needDownloadList = new ArrayList<>();
                if (result != null && result.size() > 0) {
                    for (PluginItem item : result) {
                        // Items with an update available are reported and queued for download. Others are
                        // reported only if buildUpdateInfo returns non-null.
                        if (item.isUpdateAvailable()) {
                            MBPluginUpdateInfo updateInfo = new MBPluginUpdateInfo();
                            updateInfo.pluginName = item.packageName;
                            updateInfo.versionCode = item.versionCode;
                            if (TextUtils.isEmpty(item.patchUrl)) {
                                //download 远程的下载地址
                                updateInfo.downloadUrl = item.downloadUrl;
                                updateInfo.fileSize = item.fileSize;
                            } else {
                                //download 本地的下载文件地址
                                updateInfo.downloadUrl = item.patchUrl;
                                updateInfo.fileSize = item.patchSize;
                                //修改本地下载过的文件地址
                                File pluginFile = pluginCenter.getPluginFile(item.packageName);
                                // localPath is changed only when getPluginFile gives a file that exists.
                                if (pluginFile != null && pluginFile.exists()) {
                                    item.localPath = pluginFile.getAbsolutePath();
                                }
                            }
                            updateInfoList.add(updateInfo);
                            needDownloadList.add(item);
                        } else {
                            MBPluginUpdateInfo updateInfo = buildUpdateInfo(item);
                            if (updateInfo != null) {
                                updateInfoList.add(updateInfo);
                            }
                        }
                    }
                }
                //call success
                if (callback != null) {
                    // Success is reported before any download begins, and it is reported even when
                    // the list is empty.
                    callback.onCheckSuccess(updateInfoList);
                }

                if (needDownloadList.size() > 0) {
                    // All downloads start at once, one per item. Version codes in the callbacks
                    // come from each captured item, and onDownloadFail reports item.packageName rather than
                    // packageName.
                    for (final PluginItem item : needDownloadList) {
                        //开始下载
                        pluginCenter.downloadPlugin(item, new DownloadListener2() {
                            @Override
                            public void onDownloadProgress(String packageName, long completedSize, long totalSize) {
                                if (callback != null) {
                                    callback.onProgress(packageName, item.versionCode, completedSize, totalSize);
                                }
                            }

                            @Override
                            public void onDownloadStart(String packageName) {

                            }

                            @Override
                            public void onDownloadFail(String packageName, String code, String failMessage) {
                                if (callback != null) {
                                    callback.onDownloadFail(item.packageName, item.versionCode, code, failMessage);
                                }
                            }

                            @Override
                            public void onDownloadSuccess(String packageName, PluginApkInfo apkInfo) {
                                if (callback != null) {
                                    callback.onDownloadSuccess(packageName, item.versionCode);
                                }
                            }
                        });
                    }
                } else {
                    // When nothing needs downloading but buildUpdateInfo found a newer local apk,
                    // completion is signalled once with a null name and version 0. A null or empty
                    // response produces neither this call nor any download callback.
                    if (updateInfoList.size() > 0) {
                        if (callback != null) {
                            callback.onDownloadSuccess(null, 0);
                        }
                    }
                }
            }

            // Only the message reaches the callback; the type and the Throwable are dropped.
            @Override
            public void onError(String type, String message, Throwable error) {
                if (callback != null) {
                    callback.onCheckFail(message);
                }
            }
        });
    }

    /**
     * Non-null only when getPluginInfo returns info whose versionCode exceeds that of a loaded plugin from PhantomCore.getPlugin.
     * Loaded 10 with apk 12 gives 12; equal versions or an unloaded plugin give null.
     */
    public MBPluginUpdateInfo buildUpdateInfo(PluginItem pluginItem) {
        // Reads the local apk info that the plugin center holds for this package, and compares it
        // with the version that PhantomCore has loaded.
        PluginCenter pluginCenter = app.plugin3.PluginManager.getInstance().getPluginCenter();
        PluginApkInfo apkInfo = pluginCenter.getPluginInfo(pluginItem.packageName);
        if (apkInfo != null) {
            //判断当前本地已下载的并且加载过的插件库版本
            LoadedPlugin plugin = PhantomCore.getInstance().getPlugin(pluginItem.packageName);
            if (plugin != null && apkInfo.versionCode > plugin.versionCode && plugin.isLoaded()) {
                MBPluginUpdateInfo updateInfo = new MBPluginUpdateInfo();
                // The file scheme is cropped from the stored path, and fileSize is the length of
                // that file on disk; File.length gives 0 if it does not exist. downloadUrl is left
                // unset.
                File downloadFile = new File(PluginCenter.Scheme.FILE.crop(apkInfo.path));
                updateInfo.pluginName = pluginItem.packageName;
                updateInfo.versionCode = apkInfo.versionCode;
                updateInfo.fileSize = downloadFile.length();
                return updateInfo;
            }
        }
        return null;
    }
}
