/*
 * Finds plugin APKs and keeps them current. It builds a check request from the locally stored
 * versions and sends it through PluginChecker with the requester class given to setRequesterClass.
 * For each plugin with an update it passes the work to ApkRepositoryManager, with this object as
 * the UpdateListener. Those repository callbacks come back to onStart, onProgress, onFail and
 * onSuccess. These fan them out, under one lock, to the listeners registered for that plugin key,
 * and one-shot listeners are retired on the first onFail or onSuccess. Lookups compare the newest
 * APK in per-plugin repositories under the app's files directory with the info from the asset
 * store. Until setRequesterClass is called, every check method fails at once with "not set
 * Requester".
 */
package com.solnorix.plugin.sdk.plugincenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.LogService;
import com.solnorix.plugin.sdk.apkmanager.versioncheck.UpdateInfo;
import com.solnorix.plugin.sdk.bean.InstalledPluginItem;
import com.solnorix.plugin.sdk.bean.PluginCheckRequest;
import com.solnorix.plugin.sdk.bean.PluginItem;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.network.NetworkUtil;
import com.lorvonix.lib.util.DeviceUtil;
import com.lorvonix.lib.util.PackageUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.UniqueIdUtil;

import plugin2.AssetPluginManager;
import plugin2.PluginApkManager;
import plugin2.PluginInfo;
import plugin2.PluginUninstallStore;

import app.plugin.listener.DownloadListener2;
import app.plugin2.AbandonedPluginInfo;
import app.plugin2.FilePluginVersionRecorder;
import app.plugin2.PluginVersionRecorder;
import app.common.ChannelUtil2;
import app.common.VersionUtils2;
import app.plugin3.PluginPrefs;
import app.plugin6.PluginChecker;
import app.plugin.PluginDownloadStore;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;
import plugin.model.PluginListResponse;
import plugin.host.AbstractPluginManager;
import plugin.repository.ApkRepositoryManager;
import plugin.apk.ApkRepository;
import plugin.apk.UpdateListener;
import plugin4.ApiRequest;
import plugin4.ResponseCallback;
import jalritro.PluginTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the PluginApkManager and also as the single UpdateListener that the repository manager
 * reports to. The per-key listener sets turn that one callback stream into many.
 */
public class PluginCenter implements PluginApkManager, UpdateListener {

    /**
     * Put in brackets at the front of every message from logDebug and logWarning.
     */
    public static final String TAG = "PluginCenter";
    /**
     * Folder under the app's files directory where ApkRepositoryManager keeps the downloaded
     * plugin APKs.
     */
    public static final String PLUGIN_DIR_NAME = "apk_plugin_center";
    public final Context context;
    public final ApkRepositoryManager repositoryManager;
    public final AbstractPluginManager pluginLocator;
    public final AssetPluginManager pluginStore;
    /**
     * Every read or change of listeners and oneShotListeners happens while holding this monitor.
     * That includes the dispatch in the four UpdateListener callbacks.
     */
    public final Object lock;
    /**
     * Maps a plugin key to its listeners. A set is created on the first registration for that key,
     * and the code here never removes a key, even when its set becomes empty.
     */
    public final Map<String, Set<UpdateListener>> listeners;
    /**
     * One-shot status is global, not per key. A listener registered once with isOneShot true
     * counts as one-shot under every key it is registered for, including keys it was added to
     * through addListener.
     */
    public final Set<UpdateListener> oneShotListeners;
    public final PluginUninstallStore installedStore;
    /**
     * Handed to PluginChecker.runCheck by all three check methods. While it is null they report
     * CHECK_UPDATE_FAIL without contacting the server.
     */
    public Class<? extends ApiRequest> requesterClass;
    /**
     * Told about each abandoned plugin version that a downloadPlugins response lists.
     */
    public PluginVersionRecorder policy;
    public PluginInfo installListener;

    /**
     * requesterClass starts out null, so a caller must set it before any update check can succeed.
     * policy defaults to a FilePluginVersionRecorder.
     */
    public PluginCenter(AbstractPluginManager assetPluginLocator, PluginUninstallStore pluginUninstallStore) {
        context = AppContext.getContext();
        repositoryManager = new ApkRepositoryManager(getPluginDir().getAbsolutePath());
        pluginStore = new AssetPluginManager(AppContext.getContext());
        pluginLocator = assetPluginLocator;
        lock = new Object();
        listeners = new HashMap<>();
        oneShotListeners = new HashSet<>();
        installedStore = pluginUninstallStore;
        policy = new FilePluginVersionRecorder();
    }

    /**
     * When there are no arguments the text is returned as it is, so a plain message such as "100%"
     * is not parsed as a format string and cannot throw. With arguments a fixed locale is used, so
     * numbers do not follow the device locale.
     */
    public static String formatMessage(String format, Object... args) {
        if (args.length == 0) {
            return format;
        }
        return String.format(Locale.CHINA, format, args);
    }

    /**
     * The prefix is joined to the format before formatting, so any '%' in TAG would be read as a
     * format character too.
     */
    public static void logDebug(String format, Object... args) {
        LogUtil.d("WLQQPlugin", formatMessage("[" + TAG + "] " + format, args));
    }

    public static void logWarning(String format, Object... args) {
        LogUtil.w("WLQQPlugin", formatMessage("[" + TAG + "] " + format, args));
    }

    private File getPluginDir() {
        return new File(AppContext.getContext().getFilesDir(), PLUGIN_DIR_NAME);
    }

    public void setInstallListener(PluginInfo pluginInfo) {
        this.installListener = pluginInfo;
    }

    public void setRequesterClass(Class<? extends ApiRequest> requesterClass) {
        this.requesterClass = requesterClass;
    }

    /**
     * @Param pluginKey 插件的key  通常为插件的pkg name
     */
    public void setPluginStatus(@NonNull String pluginKey, int status) {
        // Passes status, as a version number, to the key's repository removeVersion. It does
        // nothing when no repository exists. downloadPlugins calls it with each abandoned version
        // code.
        ApkRepository repository = repositoryManager.getRepository(pluginKey);
        if (repository != null)
            repository.removeVersion(status);
    }


    /**
     * Registers a listener that is kept after terminal events, unless the same listener was also
     * registered elsewhere as one-shot.
     */
    public void addListener(String pluginKey, UpdateListener listener) {
        registerListener(pluginKey, listener, false);
    }

    /**
     * A null listener is ignored. Sets ignore duplicates, so registering the same listener twice
     * for one key still means one notification per event.
     */
    public void registerListener(String pluginKey, UpdateListener listener, boolean isOneShot) {
        if (listener == null) {
            return;
        }
        synchronized (lock) {
            if (isOneShot) {
                oneShotListeners.add(listener);
            }

            Set<UpdateListener> set = listeners.get(pluginKey);
            if (set == null) {
                set = new HashSet<>();
                listeners.put(pluginKey, set);
            }
            set.add(listener);
        }
    }

    /**
     * Removes the listener from its one-shot marking and from every key's set. The emptied key
     * entries stay in the map.
     */
    public void removeListener(UpdateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (lock) {
            oneShotListeners.remove(listener);
            for (Map.Entry<String, Set<UpdateListener>> entry : listeners.entrySet()) {
                entry.getValue().remove(listener);
            }
        }
    }

    @Nullable
    @Override
    public PluginApkInfo getPluginInfo(String pluginKey) {
        pluginKey = normalizeKey(pluginKey);
        ApkRepository repository = repositoryManager.getRepository(pluginKey);
        PluginApkInfo info = null;
        if (repository != null) {
            int latestVersion = repository.findLatestVersion();
            if (latestVersion != Integer.MIN_VALUE) {
                latestVersion = repository.findLatestVersion();
                if (latestVersion != Integer.MIN_VALUE) {
                    File latestPlugin = repository.getApkFile(latestVersion);
                    if (latestPlugin != null) {
                        info = new PluginApkInfo();
                        info.packageName = pluginKey;
                        info.versionCode = repository.findLatestVersion();
                        // The version name is not read from the APK. It is derived from the
                        // version code by VersionUtils2.formatVersion.
                        info.versionName = VersionUtils2.formatVersion(info.versionCode);
                        info.path = Scheme.FILE.wrap(latestPlugin.getAbsolutePath());
                    }
                }
            }
        }
        return info;
    }

    @Override
    public void installPlugins(@NonNull List<Plugin> list, @Nullable UpdateListener listener, boolean isForeground) {
        // Logs a separate event name for foreground and background checks.
        LogService.log(context, "lazy_load_plugin", isForeground ? "fg_check_plugin" : "bg_check_plugin");
        PluginCheckRequest request = buildCheckRequest(list);
        // Lazy-load checks always send update type 3, while downloadPlugins and requestPluginList
        // take the type from the caller.
        request.updateType = 3;

        if (requesterClass != null) {
            PluginChecker checker = new PluginChecker();
            // In this path, failures from the server and from an empty response reach the listener
            // with request type 1. When no requester is set, request type 0 is used instead.
            checker.runCheck(request, requesterClass, new ResponseCallback<PluginListResponse>() {
                @Override
                public void onError(String errorCode, String errorMsg, Throwable error) {
                    if (listener != null) {
                        for (Plugin item : list) {
                            listener.onFail(
                                    item.packageName,
                                    1,
                                    ErrorCode.CHECK_UPDATE_FAIL.errorCode,
                                    error != null ? error.getMessage() : errorMsg);
                        }
                    }
                }

                @Override
                public void onResponse(PluginListResponse response) {
                    // A missing or empty plugin list fails every requested plugin, not only the
                    // ones that went unanswered.
                    if (response == null || response.pluginList == null || response.pluginList.size() == 0) {
                        if (listener != null) {
                            for (Plugin item : list) {
                                listener.onFail(item.packageName,
                                        1,
                                        ErrorCode.CHECK_UPDATE_FAIL.errorCode,
                                        "not found plugin in server");
                            }
                        }
                    } else {
                        // Only background checks save the server's plugin list through
                        // PluginDownloadStore before loading starts.
                        if (!isForeground)
                            PluginDownloadStore.savePendingPlugins(context, response.pluginList);
                        for (PluginItem info : response.pluginList) {
                            if (info.isUpdateAvailable()) {
                                // The listener is registered as one-shot before lazyLoadPlugin
                                // starts. That way the repository's onFail or onSuccess for this
                                // key reaches it through this class, and the listener is dropped
                                // from the key afterwards.
                                registerListener(info.packageName, listener, true);
                                // If pluginLocator has a package file on disk for this plugin, its
                                // path is put in localPath before the item is passed to the
                                // repository manager.
                                File assets = pluginLocator.getPackageFile(info.packageName);
                                if (assets != null && assets.exists()) {
                                    info.localPath = assets.getAbsolutePath();
                                }
                                repositoryManager.lazyLoadPlugin(normalizeKey(info.packageName), info, PluginCenter.this, isForeground);
                            } else {
                                // A plugin without an update is reported only for foreground
                                // checks. Background checks skip it silently.
                                if (isForeground && listener != null) {
                                    listener.onFail(
                                            info.packageName,
                                            1,
                                            ErrorCode.NO_UPDATE_INFO.errorCode,
                                            "not found plugin in server");
                                }
                            }
                        }
                    }
                }
            });
        } else {
            if (listener != null) {
                for (Plugin item : list) {
                    listener.onFail(
                            item.packageName,
                            0,
                            ErrorCode.CHECK_UPDATE_FAIL.errorCode,
                            "not set Requester");
                }
            }
        }
    }

    @Override
    public int getPluginStatus(String pluginKey) {
        // Returns the repository's latest version, which is Integer.MIN_VALUE if the repository
        // holds none. It returns 0 when there is no repository. buildCheckRequest takes the higher
        // of this and the requested version, so both cases fall back to the caller's version when
        // that is zero or more.
        pluginKey = normalizeKey(pluginKey);
        ApkRepository repository = repositoryManager.getRepository(pluginKey);
        if (repository != null) {
            return repository.findLatestVersion();
        }
        return 0;
    }

    @Override
    public void downloadPlugins(@NonNull List<Plugin> list, int requestType, UpdateListener listener) {
        PluginCheckRequest request = buildCheckRequest(list);
        request.updateType = requestType;
        if (requesterClass != null) {
            PluginChecker checker = new PluginChecker();
            checker.runCheck(request, requesterClass, new ResponseCallback<PluginListResponse>() {
                @Override
                public void onError(String errorCode, String errorMsg, Throwable error) {
                    if (listener != null) {
                        for (Plugin item : list) {
                            listener.onFail(
                                    item.packageName,
                                    0,
                                    ErrorCode.CHECK_UPDATE_FAIL.errorCode,
                                    error != null ? error.getMessage() : errorMsg);
                        }
                    }
                }

                @Override
                public void onResponse(PluginListResponse response) {
                    // A response counts as empty only when both lists are null. A non-null empty
                    // abandon list with a null plugin list takes the else branch and notifies no
                    // listener.
                    if (response == null || (response.abandonList == null && response.pluginList == null)) {
                        if (listener != null) {
                            for (Plugin item : list) {
                                listener.onFail(item.packageName,
                                        0,
                                        ErrorCode.CHECK_UPDATE_FAIL.errorCode,
                                        "not get info");
                            }
                        }
                    } else {
                        // For each abandoned version the order is: record it in policy, remove it
                        // from the repository, then ask PhantomCore to drop it. If PhantomCore
                        // drops it, the rollback time is reported. Otherwise a pending uninstall
                        // for that version is stored in installedStore.
                        if (response.abandonList != null && response.abandonList.size() > 0) {
                            for (AbandonedPluginInfo info : response.abandonList) {
                                policy.record(info.packageName, info.versionCode);
                                setPluginStatus(info.packageName, info.versionCode);
                                if (PhantomCore.getInstance().dropAbandonedVersion(info.packageName, info.versionCode)) {
                                    PluginTracker.reportRollbackLatencyNow(info.packageName, info.versionCode,
                                            0L, System.currentTimeMillis());
                                } else {
                                    installedStore.setPendingUninstallTime(info.packageName, info.versionCode, 0L);
                                }
                            }
                        }
                        // Plugins with an update are registered one-shot before downloading, as in
                        // installPlugins. Plugins without one always get NO_UPDATE_INFO, whether
                        // or not the check runs in the foreground.
                        if (response.pluginList != null && response.pluginList.size() > 0) {
                            for (PluginItem info : response.pluginList) {
                                if (info.isUpdateAvailable()) {
                                    registerListener(info.packageName, listener, true);
                                    File assets = pluginLocator.getPackageFile(info.packageName);
                                    if (assets != null && assets.exists()) {
                                        info.localPath = assets.getAbsolutePath();
                                    }
                                    repositoryManager.downloadPlugin(normalizeKey(info.packageName), info, PluginCenter.this);
                                } else {
                                    if (listener != null) {
                                        listener.onFail(info.packageName,
                                                0,
                                                ErrorCode.NO_UPDATE_INFO.errorCode,
                                                ErrorCode.NO_UPDATE_INFO.errorMsg);
                                    }
                                }
                            }
                        }

                    }
                }
            });
        } else {
            if (listener != null) {
                for (Plugin item : list) {
                    listener.onFail(
                            item.packageName,
                            0,
                            ErrorCode.CHECK_UPDATE_FAIL.errorCode,
                            "not set Requester");
                }
            }
        }
    }

    @WorkerThread
    public void requestPluginList(@NonNull List<Plugin> list, int requestType, @NonNull final ResponseCallback<List<PluginItem>> callback) {
        PluginCheckRequest request = buildCheckRequest(list);
        request.updateType = requestType;
        if (requesterClass != null) {
            PluginChecker checker = new PluginChecker();
            checker.runCheck(request, requesterClass, new ResponseCallback<PluginListResponse>() {
                @Override
                public void onError(String errorCode, String errorMsg, Throwable error) {
                    if (callback != null) {
                        // Every server error is reported with the CHECK_UPDATE_FAIL code. The
                        // exception's message is used when there is one, otherwise the server's
                        // message.
                        callback.onError(ErrorCode.CHECK_UPDATE_FAIL.errorCode, error != null ? error.getMessage() : errorMsg, error);
                    }
                }

                @Override
                public void onResponse(PluginListResponse response) {
                    if (callback != null) {
                        List<PluginItem> pluginItems = null;
                        if (response != null && response.pluginList != null) {
                            pluginItems = response.pluginList;
                        }
                        callback.onResponse(pluginItems);
                    }
                }
            });
        } else if (callback != null) {
            callback.onError(
                    ErrorCode.CHECK_UPDATE_FAIL.errorCode,
                    "not set Requester", null);
        }
    }

    /**
     * Skips the listener map and the server check. It downloads the given item straight from its
     * repository and adapts the repository callbacks to DownloadListener2, always using
     * item.packageName as the key.
     */
    public void downloadPlugin(final PluginItem item, final DownloadListener2 downloadListener) {
        final ApkRepository repository = repositoryManager.getRepository(item.packageName);
        if (repository == null) {
            if (downloadListener != null)
                downloadListener.onDownloadFail(
                        item.packageName,
                        ErrorCode.APK_REPOSITORY_NOT_FOUND.errorCode,
                        "do not create ApkRepository");
            return;
        }
        repository.downloadAsync(item, new UpdateListener() {
            @Override
            public void onFail(String itemName, int requestType, String errorCode, String errorMsg) {
                if (downloadListener != null) {
                    downloadListener.onDownloadFail(item.packageName, errorCode, errorMsg);
                }
            }

            @Override
            public void onProgress(String itemName, int requestType, long progress, long total) {
                if (downloadListener != null) {
                    downloadListener.onDownloadProgress(item.packageName, progress, total);
                }
            }

            @Override
            public void onStart(String itemName, int requestType) {
                if (downloadListener != null) {
                    downloadListener.onDownloadStart(item.packageName);
                }
            }

            @Override
            public void onSuccess(String itemName, int requestType) {
                // Success counts only if the repository can find the APK for the item's version
                // code. If the file is missing, it reports FILE_MISS through this adapter's own
                // onFail, so the DownloadListener2 hears a failure instead of a success.
                File latestPlugin = repository.getApkFile(item.versionCode);
                if (latestPlugin == null) {
                    onFail(itemName, requestType, ErrorCode.FILE_MISS.errorCode, ErrorCode.FILE_MISS.errorMsg);
                } else {
                    if (downloadListener != null) {
                        PluginApkInfo info = new PluginApkInfo();
                        info.path = Scheme.FILE.wrap(latestPlugin.getAbsolutePath());
                        info.packageName = item.packageName;
                        info.versionCode = item.versionCode;
                        downloadListener.onDownloadSuccess(info.packageName, info);
                    }
                }
            }
        });
    }

    public void downloadPluginUpdate(final String pluginKey, UpdateInfo info, @NonNull final DownloadListener2 downloadListener) {
        // Checks the network first, and with no connection fails at once with
        // NETWORK_UN_AVAILABLE.
        if (!NetworkUtil.isConnected(AppContext.getContext())) {
            downloadListener.onDownloadFail(pluginKey,
                    ErrorCode.NETWORK_UN_AVAILABLE.errorCode,
                    ErrorCode.NETWORK_UN_AVAILABLE.errorMsg);
            return;
        }
        final ApkRepository repository = repositoryManager.getRepository(pluginKey);
        // With no repository for the key, it returns without calling downloadListener.
        if (repository == null) {
            return;
        }
        repository.checkUpdate(info, new UpdateListener() {
            @Override
            public void onFail(String itemName, int requestType, String errorCode, String errorMsg) {
                downloadListener.onDownloadFail(pluginKey, errorCode, errorMsg);
            }

            @Override
            public void onProgress(String itemName, int requestType, long progress, long total) {
                downloadListener.onDownloadProgress(pluginKey, progress, total);
            }

            @Override
            public void onStart(String itemName, int requestType) {
                downloadListener.onDownloadStart(pluginKey);
            }

            @Override
            public void onSuccess(String itemName, int requestType) {
                // Looks up the APK for the version in the UpdateInfo, not the repository's latest,
                // so a newer file already on disk is not reported as this download.
                File latestPlugin = repository.getApkFile(info.versionCode);
                if (latestPlugin == null) {
                    onFail(itemName, requestType, ErrorCode.FILE_MISS.errorCode, ErrorCode.FILE_MISS.errorMsg);
                } else {
                    PluginApkInfo localInfo = new PluginApkInfo();
                    localInfo.path = Scheme.FILE.wrap(latestPlugin.getAbsolutePath());
                    localInfo.packageName = pluginKey;
                    // String.replace removes every 'v' in the name, not only a leading one. For
                    // example "v1.2.3" becomes "1.2.3".
                    localInfo.versionName = info.versionName.replace("v", "");
                    localInfo.versionCode = info.versionCode;

                    downloadListener.onDownloadSuccess(pluginKey, localInfo);
                }
            }
        });
    }

    public ApkRepository getRepository(String pluginKey) {
        return repositoryManager.getRepository(pluginKey);
    }

    /**
     * Every repository started by installPlugins or downloadPlugins reports here. onFail and
     * onSuccess are the terminal events that retire one-shot listeners. onStart and onProgress
     * leave registrations unchanged.
     */
    @Override
    public void onFail(String itemName, int requestType, String errorCode, String errorMsg) {
        synchronized (lock) {
            Set<UpdateListener> set = listeners.get(itemName);
            if (set != null) {
                // The copy is needed because removeOneShot below edits the live sets in
                // listeners, and iterating the original while it shrinks would throw
                // ConcurrentModificationException.
                set = new HashSet<>(set);
                for (UpdateListener listener : set) {
                    // One-shot listeners are dropped before they are notified. removeOneShot
                    // clears them from this key only, so a one-shot listener shared by several
                    // plugins hears the first onFail or onSuccess of each of them.
                    if (oneShotListeners.contains(listener)) {
                        removeOneShot(itemName, listener);
                    }
                    listener.onFail(itemName, requestType, errorCode, errorMsg);
                }
            }
        }
    }

    @Override
    public void onProgress(String itemName, int requestType, long progress, long total) {
        synchronized (lock) {
            Set<UpdateListener> set = listeners.get(itemName);
            if (set != null) {
                for (UpdateListener listener : set) {
                    listener.onProgress(itemName, requestType, progress, total);
                }
            }
        }
    }

    @Override
    public void onStart(String itemName, int requestType) {
        synchronized (lock) {
            Set<UpdateListener> set = listeners.get(itemName);
            if (set != null) {
                for (UpdateListener listener : set) {
                    listener.onStart(itemName, requestType);
                }
            }
        }
    }

    @Override
    public void onSuccess(String itemName, int requestType) {
        synchronized (lock) {
            Set<UpdateListener> set = listeners.get(itemName);
            if (set != null) {
                set = new HashSet<>(set);
                for (UpdateListener listener : set) {
                    if (oneShotListeners.contains(listener)) {
                        removeOneShot(itemName, listener);
                    }
                    listener.onSuccess(itemName, requestType);
                }
            }
        }
    }

    @Nullable
    public PluginApkInfo getLatestPluginInfo(String packageName) {
        PluginApkInfo localInfo = pluginStore.getPluginInfo(packageName);

        ApkRepository repository = repositoryManager.getRepository(normalizeKey(packageName));
        if (repository != null) {
            int latestVersion = repository.findLatestVersion();
            if (latestVersion != Integer.MIN_VALUE) {
                File latestPlugin = repository.getApkFile(repository.findLatestVersion());
                if (latestPlugin == null) {
                    return localInfo;
                } else {
                    PluginApkInfo info = new PluginApkInfo();
                    info.packageName = packageName;
                    info.versionCode = repository.findLatestVersion();
                    info.versionName = VersionUtils2.formatVersion(info.versionCode);
                    info.path = Scheme.FILE.wrap(latestPlugin.getAbsolutePath());

                    if (localInfo != null && info.versionCode <= localInfo.versionCode) {
                        return localInfo;
                    } else {
                        return info;
                    }
                }
            }
        }
        return localInfo;
    }

    public PluginApkInfo getStoredPluginInfo(String pkg) {
        return pluginStore.getPluginInfo(pkg);
    }

    public File getPluginFile(String packageName) {
        return pluginLocator.getPackageFile(packageName);
    }

    @Nullable
    public PluginApkInfo getLocalPluginInfo(String packageName) {
        return pluginStore.getPluginInfo(packageName);
    }

    /**
     * Returns the asset store's map as it comes, without adding versions from the repositories.
     */
    public Map<String, PluginApkInfo> getAllPluginInfos() {
        return pluginStore.getPluginInfoMap();
    }

    public void applyPluginInfo(@Nullable PluginApkInfo info) {
        // A null info is ignored. Otherwise the key's repository is told to retry or remove that
        // version code.
        if (info == null) {
            return;
        }
        ApkRepository repository = repositoryManager.getRepository(info.packageName);
        if (repository != null) {
            repository.retryOrRemove(info.versionCode);
        }
    }

    /**
     * Takes the listener out of this key's set only. It stays marked one-shot while any other key
     * still holds it. For example, a listener registered one-shot for A and B that sees A succeed
     * stays marked. When B then fails, no set holds it, so it leaves oneShotListeners.
     */
    private void removeOneShot(String pluginKey, UpdateListener listener) {
        Set<UpdateListener> keySet = listeners.get(pluginKey);
        if (keySet != null) {
            keySet.remove(listener);
        }
        for (Set<UpdateListener> other : listeners.values()) {
            if (other.contains(listener)) {
                return;
            }
        }
        oneShotListeners.remove(listener);
    }

    /**
     * Returns the key as it is, so the normalized and raw forms are always the same string.
     */
    private String normalizeKey(String key) {
        return key;
    }

    /**
     * Internal test builds report the internal name instead of the channel. A null list yields an
     * empty pluginList.
     */
    private PluginCheckRequest buildCheckRequest(List<Plugin> list) {
        PluginCheckRequest request = PluginCheckRequest.createRequest(context);
        if (PluginPrefs.isInternalTest(context)) {
            request.channel = PluginPrefs.getInternalName();
        } else {
            request.channel = ChannelUtil2.getChannel();
        }
        // Sends the app version code, the Android SDK level and a generated device id along with
        // the channel.
        request.appVer = PackageUtils.getVersionCode(context);
        request.osVer = DeviceUtil.getAndroidSDKVersionCode();
        request.deviceId = UniqueIdUtil.genDeviceUniqueId(context);
        request.pluginList = new ArrayList<>();
        if (list != null) {
            for (Plugin item : list) {
                // report the higher of the local and the requested version
                int status = getPluginStatus(item.packageName);
                // Reports the higher of the local and requested version. For example, local
                // Integer.MIN_VALUE and requested 5 gives 5, and local 7 and requested 5 gives 7.
                status = status <= item.versionCode ? item.versionCode : status;
                request.pluginList.add(new InstalledPluginItem(item.packageName, status));

            }
        }
        return request;
    }

    /**
     * Adds and removes URI scheme prefixes on plugin paths. The class uses FILE to wrap APK file
     * paths.
     */
    public enum Scheme {
        FILE("file"),
        ASSETS("assets"),
        UNKNOWN("");

        public final String scheme;
        public final String uriPrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            // The prefix is the scheme name plus "://", so UNKNOWN's prefix is just "://".
            this.uriPrefix = this.scheme + "://";
        }

        private boolean belongsTo(String uri) {
            return uri.startsWith(uriPrefix);
        }

        /**
         * Tries the schemes in declaration order: FILE, ASSETS, then UNKNOWN. A null or unmatched
         * URI gives UNKNOWN. UNKNOWN itself matches only URIs that start with "://".
         */
        public static Scheme ofUri(String uri) {
            if (uri != null) {
                Scheme[] values = Scheme.values();
                for (Scheme scheme : values) {
                    if (scheme.belongsTo(uri)) {
                        return scheme;
                    }
                }
            }
            return Scheme.UNKNOWN;
        }

        public String crop(String uri) {
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(String.format(
                        "URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
            }
            return uri.substring(uriPrefix.length());
        }

        /**
         * Adds the prefix without checking, so wrapping a URI that already has a scheme adds a
         * second prefix.
         */
        public String wrap(String s) {
            return uriPrefix + s;
        }
    }
}
