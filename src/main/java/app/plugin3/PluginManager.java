/*
 * Acts as a lazily created, process-wide singleton that sets up the plugin runtime and then
 * installs, downloads, starts and version-tracks plugins for the host app. init builds a
 * PluginUninstallStore, configures the runtime core with a PluginInstaller and this object as its
 * update callback, and creates a PhantomPluginManager, a PluginCenter and an auto-update strategy
 * before it marks the manager initialized. Start requests go through startPluginWithVersion and
 * its siblings. Packages in the version registry go through lazyLoadPlugin. Other packages go
 * through a per-package ReentrantLock (startPluginWithTryLock, then startPluginWithLock) or the
 * lock-free legacy path. Each path chooses between starting the installed bundle, installing a
 * newer local apk with installAndStart, and downloading first. Two maps are shared across calls:
 * loadedVersions decides whether a start counts as a first start, and pluginVersions keeps the
 * version seen before an install so that upgrades can be reported.
 */
package app.plugin3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TimingLogger;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.LogService;
import com.solnorix.plugin.sdk.bean.PluginItem;
import com.solnorix.plugin.sdk.plugincenter.PluginCenter;
import com.solnorix.plugin.sdk.plugincenter.ui.ForceUpdateDialogActivity;
import com.solnorix.plugin.sdk.plugincenter.ui.PluginCenterActivity;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.DeviceUtils;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.date.DateTimeUtil;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import app.bugly.CrashReporter;
import app.common.VersionUtils2;
import app.plugin.PluginDownloadStore;
import app.plugin.PluginVersionRegistry;
import app.plugin.listener.InstallListener;
import app.plugin.listener.PluginListener;
import app.plugin.listener.StartListener;
import dependency.HostDependencyLoader;
import dependency.Dependency;
import dependency.check.DependencyChecker;
import dependency.check.DependencyParser;
import phantom.runtime.LoadedPlugin;
import phantom.runtime.PluginError;
import phantom.update.PluginAutoUpdateStrategy;
import phantom.version.PluginUpdateCallback;
import plugin.apk.ApkRepository;
import plugin.apk.UpdateListener;
import plugin4.ResponseCallback;
import plugin.host.AbstractPluginManager;
import plugin.host.PhantomPluginManager;
import plugin.host.PluginProvider;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;
import plugin2.PluginUninstallStore;
import plugin.update.UpdateProgressNotifier;
import jalritro.PluginTracker;
import util.asynctask.AsyncTaskUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 插件管理类
 */
public final class PluginManager implements PluginUpdateCallback {
    public static final String TAG = "PluginManager";
    /**
     * 插件版本跟踪时间间隔时长，3分钟
     */
    public static final long REFRESH_INTERVAL_MS = 3 * 60 * 1000;
    /**
     * 延迟10s，进行自动安装
     */
    public static final long AUTO_UPDATE_DELAY_MS = 10 * 1000;
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads; the lint suppression is there because the instance keeps the context passed
     * to init for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile PluginManager instance;

    /**
     * Becomes true inside init after the runtime core, package manager, plugin center and version
     * registry are set up; while it is false the guarded methods return null, 0 or false, or
     * report SDK_NOT_INITIALIZED to their listener.
     */
    public volatile boolean initialized;
    /**
     * Created in init; it is handed to the PluginCenter, and onRollbackPending reads scheduled
     * uninstall times from it.
     */
    public PluginUninstallStore pluginStore;
    /**
     * One lock per package name, created on first request by getLock and never removed; the plain
     * HashMap is only touched inside the synchronized getLock.
     */
    public Map<String ,ReentrantLock> packageLocks = new HashMap<>();
    public Context appContext;
    /**
     * Finds, lists, installs and starts plugins on the installed side; it is assigned in init and
     * is null before then.
     */
    public AbstractPluginManager packageManager;
    /**
     * Supplies apk infos, per-package apk repositories, downloads and remote plugin lists; it is
     * assigned in init.
     */
    public PluginCenter pluginCenter;
    public PluginAutoUpdateStrategy autoUpdateStrategy;
    /**
     * Taken from config.isStrict(); when true, a failed dependency check shows a toast even
     * outside internal test builds.
     */
    public boolean debugMode;
    /**
     * Elapsed-realtime stamp taken at the very end of a successful init; startBundle logs each
     * first start as the delay since this moment, and the field stays 0 until init finishes.
     */
    public long initElapsedTime;
    /**
     * Holds whatever the package manager's getHostPackageName returns, which is assigned in init.
     */
    public String sdkVersion;
    /**
     * Assigned on every init call, including calls made after initialization; startPluginWithLock
     * treats null as not initialized, and both start paths read the global plugin listener from
     * it.
     */
    public PluginConfig initConfig;
    /**
     * Packages from config.getExcludes(); for these, a loaded bundle neither takes the
     * direct-start shortcut nor triggers the force-update dialog in the start paths.
     */
    public List<String> skipUpgradePackages;
    /**
     * When true, starts go through the per-package lock path; when false, init also installs the
     * configured asset plugins and starts use startPluginLegacy.
     */
    public boolean useNewLoader = true;
    /**
     * Elapsed-realtime stamp of the last trackPluginVersions pass, used to run that pass at most
     * once per REFRESH_INTERVAL_MS.
     */
    public long lastTrackTime;

    /**
     * Double-checked locking on the class: the unsynchronized first test avoids locking once the
     * instance exists, and the second test inside the lock stops two threads from each creating
     * one.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the manager, so concurrent callers asking for the same package always
     * receive the same non-fair lock, which is created lazily on the first request.
     */
    private synchronized ReentrantLock getLock(String packageName) {
        ReentrantLock reentrantLock = packageLocks.get(packageName);
        if (reentrantLock == null) {
            reentrantLock = new ReentrantLock(false);
            packageLocks.put(packageName, reentrantLock);
        }
        return reentrantLock;
    }
    /**
     * 保存上一次加载过的插件，记录插件版本，以便判断当前的加载是不是第一次加载
     */
    public final Map<String, String> loadedVersions = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * 安装前记录的插件版本，用于上报插件版本变化
     */
    public final Map<String, String> pluginVersions = new Hashtable<>();

    @Nullable
    public PluginApkInfo getLatestPluginInfo(String packageName) {
        if (!initialized) {
            return null;
        }
        return pluginCenter.getLatestPluginInfo(packageName);
    }

    @Nullable
    public AbstractPluginManager getPackageManager() {
        if (!initialized) {
            return null;
        }
        return packageManager;
    }

    @Nullable
    public PluginCenter getPluginCenter() {
        if (!initialized) {
            return null;
        }
        return pluginCenter;
    }

    /**
     * With no args the message is returned untouched, so a literal percent sign in an
     * argument-free message is not parsed as a format specifier; otherwise it is formatted with
     * Locale.CHINA.
     */
    public static String formatMessage(String msg, Object... args) {
        return args.length == 0 ? msg : String.format(Locale.CHINA, msg, args);
    }

    /**
     * Reports whether getInstance has already created the singleton without creating one,
     * synchronized on the class like the creation block.
     */
    public synchronized static boolean isInstanceCreated() {
        return instance != null;
    }

    /**
     * Wraps the caller's listener around installAndStart. Start success is forwarded, and an
     * install failure is logged. When fromDownloadDir is false, an install failure triggers one
     * download of the registry version. When it is true, the caller only hears the failure through
     * onStartFail, because onInstallFail is not forwarded. The listener may be null.
     */
    private void initForegroundPlugin(final PluginApkInfo apkInfo, final boolean fromDownloadDir, final PluginListener listener) {
        installAndStart(apkInfo, new PluginListener.EmptyPluginListener() {
            // Set once a download retry has begun. installAndStart follows onInstallFail with
            // onStartFail, so without this flag the caller would hear a start failure while the
            // retry is still running; the retry reports its own outcome.
            private boolean retrying;

            @Override
            public void onInstallFail(PluginApkInfo failedApkInfo, String errorCode, String errorMsg) {
                super.onInstallFail(failedApkInfo, errorCode, errorMsg);
                LogService.log(appContext, "lazy_load_plugin", "fg_init_plugin_fail", new LogService.KeyValue("package_name",
                        apkInfo.packageName));
                if (!fromDownloadDir) {
                    retrying = true;
                    int version = PluginVersionRegistry.getVersion(apkInfo.packageName);
                    // The retry's success path calls initForegroundPlugin with fromDownloadDir set
                    // to true, so a second install failure ends the chain instead of downloading
                    // again.
                    downloadPluginThenStart(apkInfo.packageName, version, listener);
                }
            }

            @Override
            public void onStartSuccess(Plugin plugin) {
                super.onStartSuccess(plugin);
                LogService.log(appContext, "lazy_load_plugin", "fg_init_plugin_success", new LogService.KeyValue("package_name",
                        apkInfo.packageName));
                if (listener != null) {
                    listener.onStartSuccess(plugin);
                }
            }

            @Override
            public void onStartFail(Plugin plugin, String errorCode, String errorMsg) {
                super.onStartFail(plugin, errorCode, errorMsg);
                LogService.log(appContext, "lazy_load_plugin", "fg_init_plugin_fail", new LogService.KeyValue("package_name",
                        apkInfo.packageName));
                if (retrying) {
                    return;
                }
                if (listener != null) {
                    listener.onStartFail(plugin, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Start path for registered packages. When the installed plugin's bundle is already loaded,
     * it is started (or found started) and the listener hears the outcome.
     */
    private void lazyLoadPlugin(final String packageName, PluginListener listener) {
        // Both values are read up front: the installed record decides the fast paths, and the
        // registry version is the minimum a start must reach, both here and in the download
        // fallback.
        Plugin installedPlugin = packageManager.findPlugin(packageName);
        int expectLoadVersion = PluginVersionRegistry.getVersion(packageName);
        if (installedPlugin != null) {
            // A bundle that is already loaded is started, or reported as started, whatever its
            // version; with a null listener nothing is started at all.
            if (installedPlugin.isBundleLoaded()) {
                if (listener != null) {
                    startBundle(installedPlugin, listener);
                }
                return;
            }
            PluginApkInfo apkInfo = pluginCenter.getPluginInfo(packageName);
            // The installed plugin is used only if it reaches the registry version and is not
            // older than the info from pluginCenter.getPluginInfo. A missing info counts as no newer apk.
            if (installedPlugin.versionCode >= expectLoadVersion && (apkInfo == null || installedPlugin.versionCode >= apkInfo.versionCode)) {
                LogService.log(appContext, "lazy_load_plugin", "plugin_has_loaded", new LogService.KeyValue("package_name", packageName),
                        new LogService.KeyValue("version_code", String.valueOf(installedPlugin.versionCode)));
                // For example, installed 12, registry 10 and info 11 start the installed plugin;
                // info 13 instead falls through to startPluginFromDownload.
                startBundle(installedPlugin, listener);
                return;
            }
        }
        LogService.log(appContext, "lazy_load_plugin", "plugin_not_loaded", new LogService.KeyValue("package_name", packageName));
        // Also reached when nothing is installed for the package.
        startPluginFromDownload(packageName, expectLoadVersion, listener);
    }

    private void startPluginFromDownload(final String packageName, final int expectLoadVersion, final PluginListener listener) {
        PluginApkInfo pluginInfo = pluginCenter.getPluginInfo(packageName);
        // For example, an expected version of 10 with info at version 9, or with no info at all,
        // skips the local apk and downloads instead.
        if (pluginInfo == null || pluginInfo.versionCode < expectLoadVersion) {
            downloadPluginThenStart(packageName, expectLoadVersion, listener);
            return;
        }
        PluginItem pendingPlugin = PluginDownloadStore.findPendingPlugin(appContext, packageName);
        // fromDownloadDir is true only when the pending item's versionCode equals the info's
        // versionCode. False lets an install failure fall back to one download.
        if (pendingPlugin == null || pluginInfo.versionCode != pendingPlugin.versionCode) {
            LogService.log(appContext, "lazy_load_plugin", "fg_start_plugin_in_download_dir", new LogService.KeyValue("package_name",
                    packageName));
            initForegroundPlugin(pluginInfo, false, listener);
            return;
        }
        LogService.log(appContext, "lazy_load_plugin", "fg_plugin_has_download", new LogService.KeyValue("package_name",
                packageName));
        initForegroundPlugin(pluginInfo, true, listener);
    }

    /**
     * Requests exactly one package at the expected version through installPlugins and maps the
     * download callbacks onto the PluginListener; a failure is reported as both a download failure
     * and a start failure with a null plugin.
     */
    private void downloadPluginThenStart(final String packageName,
                                         final int expectVersion,
                                         final PluginListener listener) {
        List<Plugin> toDownload = new ArrayList<>(1);
        Plugin plugin = new Plugin();
        plugin.packageName = packageName;
        plugin.versionCode = expectVersion;
        toDownload.add(plugin);
        pluginCenter.installPlugins(toDownload, new UpdateListener() {
            @Override
            public void onStart(String pkgName, int versionCode) {
                if (listener != null) {
                    listener.onDownloadStart(pkgName);
                }
            }

            @Override
            public void onProgress(String pkgName, int versionCode, long downloaded, long total) {
                if (listener != null) {
                    listener.onDownloadProgress(pkgName, downloaded, total);
                }
            }

            @Override
            public void onFail(String pkgName, int versionCode, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onDownloadFail(null, errorCode, errorMsg);
                    listener.onStartFail(null, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(String pkgName, int versionCode) {
                // Reads the info again by the outer packageName rather than the callback's
                // pkgName, and accepts it only if the fresh info reaches the expected version.
                PluginApkInfo apkInfo = pluginCenter.getPluginInfo(packageName);
                if (apkInfo != null && apkInfo.versionCode >= expectVersion) {
                    // Passing true means an install failure after this download does not start
                    // another download.
                    initForegroundPlugin(apkInfo, true, listener);
                } else {
                    // A download that leaves no sufficient info is routed through this listener's
                    // own onFail, so the caller gets the same pair of failure callbacks as a real
                    // download error.
                    onFail(pkgName, 0, ErrorCode.DOWNLOAD_FAIL.errorCode, ErrorCode.DOWNLOAD_FAIL.errorMsg);
                }
            }
        }, true);
    }

    public static void logDebug(String msg, Object... args) {
        LogUtil.d("WLQQPlugin", formatMessage(msg, args));
    }

    public static void logManagerDebug(String msg, Object... args) {
        LogUtil.d("WLQQPlugin", formatMessage("[PluginManager] " + msg, args));
    }

    /**
     * 保存插件的版本，用于上报插件版本
     *
     * @param packageName 插件包名
     */
    private void recordPluginVersion(String packageName) {
        PluginProvider packageManager = getPackageManager();
        if (packageManager == null) {
            return;
        }
        Plugin plugin = packageManager.findPlugin(packageName);
        if (plugin == null) {
            return;
        }
        pluginVersions.put(plugin.packageName, plugin.versionName);
    }

    /**
     * Called from onPluginSuccess. An upgrade is reported only when the versionName after the
     * install differs from the stored one. A package that was never recorded has a null old
     * version, which TextUtils.equals treats as different from any non-null name.
     */
    private void reportPluginChange(PluginError error, boolean isUpdate) {
        if (error.plugin == null) {
            return;
        }
        String packageName = error.plugin.packageName;
        String oldVersion = pluginVersions.get(packageName);
        if (!TextUtils.equals(error.plugin.versionName, oldVersion)) {
            PluginTracker.reportUpgrade(packageName, oldVersion, error.plugin.versionName, isUpdate);
        }
    }

    /**
     * Installs the given apk and then starts it, so the listener hears install callbacks followed
     * by start callbacks. The firstStart value here only feeds the load log; startBundle computes
     * its own.
     */
    private void installAndStart(PluginApkInfo pluginInfo, @NonNull final PluginListener listener) {
        final boolean firstStart = !TextUtils.equals(loadedVersions.get(pluginInfo.packageName), pluginInfo.versionName);
        LogService.log(appContext, String.format("load_plugin_%s", pluginInfo.packageName),
                String.valueOf(pluginInfo.versionCode),
                new LogService.KeyValue("firstStart", firstStart ? "1" : "0"));
        recordPluginVersion(pluginInfo.packageName);
        // The second argument asks installPackage not to uninstall from storage, the same flag
        // installLatestVersion forwards from its caller.
        packageManager.installPackage(pluginInfo, false, new InstallListener() {
            @Override
            public void onInstallStart(PluginApkInfo pluginInfo) {
                listener.onInstallStart(pluginInfo);
            }

            @Override
            public void onInstallSuccess(Plugin plugin) {
                // Marks the repository apk file for the installed versionCode for deletion when
                // the VM exits, then starts the bundle.
                deleteBackup(plugin.packageName, plugin.versionCode);
                listener.onInstallSuccess(plugin);
                startBundle(plugin, listener);
            }

            @Override
            public void onInstallFail(PluginApkInfo pluginInfo, String errorCode, String errorMsg) {
                // applyPluginInfo is called before the lookup, so the lookup sees the state that
                // follows it.
                pluginCenter.applyPluginInfo(pluginInfo);
                Plugin plugin = packageManager.findPlugin(pluginInfo.packageName);
                if (plugin == null) {
                    listener.onInstallFail(pluginInfo, errorCode, errorMsg);
                    listener.onStartFail(null, errorCode, errorMsg);
                } else {
                    // If some version is still installed after the failure, the flow treats it as
                    // a success and starts that installed version instead of reporting a failure.
                    onInstallSuccess(plugin);
                }
            }
        });
    }

    /**
     * 安装assets里面捆绑的插件
     *
     * @param packageNames 插件包名
     */
    private void installAssetPlugins(@NonNull final InstallListener listener, final String... packageNames) {
        if (!initialized) {
            listener.onInstallFail(null, ErrorCode.SDK_NOT_INITIALIZED.errorCode, ErrorCode.SDK_NOT_INITIALIZED.errorMsg);
            return;
        }
        //安装asset里面的插件，以启用插件
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                for (String packageName : packageNames) {
                    installLatestVersion(packageName, false, listener);
                }
            }
        });
    }

    /**
     * 延迟安装尚未加载的插件的最新版本
     */
    private void scheduleAutoInstall() {
        // Posts to the UI thread with a 10-second delay and then hops to a background task. Each
        // listed plugin whose bundle is not loaded gets its latest local apk installed, and the
        // results are discarded by an empty listener.
        UI_Utils.postToUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                AsyncTaskUtils.executeRunnableAsync(new Runnable() {
                    @Override
                    public void run() {
                        List<Plugin> plugins = packageManager.listPlugins();
                        for (Plugin plugin : plugins) {
                            if (!plugin.isBundleLoaded()) {
                                installLatestVersion(plugin.packageName, false, new PluginListener.EmptyPluginListener());
                            }
                        }
                    }
                });
            }
        }, AUTO_UPDATE_DELAY_MS);
    }

    /**
     * 跟踪每个插件的版本号和跟踪日期，如果插件版本号有变化或当天尚未跟踪，发送跟踪。
     */
    private void trackPluginVersions() {
        // With REFRESH_INTERVAL_MS at 3 × 60 × 1000 = 180000 ms, a call made 100 s after the
        // previous pass returns at once, and one made 200 s after it runs; lastTrackTime starts at
        // 0.
        if (SystemClock.elapsedRealtime() - lastTrackTime < REFRESH_INTERVAL_MS) {
            return;
        }
        lastTrackTime = SystemClock.elapsedRealtime();
        for (Plugin plugin : packageManager.listPlugins()) {
            // The stored last versionName is overwritten before any report is sent, so a changed
            // version is reported once and then looks unchanged on later passes.
            final boolean versionChange = !TextUtils.equals(PluginVersionStore.getLastVersionName(plugin.packageName), plugin.versionName);
            boolean needUpdateTracker = versionChange;
            if (versionChange) {
                PluginVersionStore.setLastVersionName(plugin.packageName, plugin.versionName);
            }
            // today is derived per plugin from the wall clock as yyyy-MM-dd. A plugin last tracked
            // yesterday with the same version is therefore still reported once today, because its
            // stored date differs.
            final String today = DateTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd");
            //按天将插件版本号发送给服务端
            if (!TextUtils.equals(today, PluginVersionStore.getLastTrackDate(plugin.packageName))) {
                PluginVersionStore.setLastTrackDate(plugin.packageName, today);
                needUpdateTracker = true;
            }
            //如果跟踪时间和版本号都没有更新，则不进行重复跟踪。
            if (needUpdateTracker) {
                PluginTracker.reportVersion(plugin.packageName, plugin.versionName);
            }
            //记录钱包插件的版本
            if ("com.solnorix.phantom.plugin.wallet".equals(plugin.packageName)) {
                CrashReporter.putUserData(AppContext.getContext(), "walletVersion", plugin.versionName);
            }
        }
    }

    private void trackVersionsAsync() {
        // On the UI thread the pass moves to a background task; on any other thread it runs inline
        // on the caller's thread.
        if (UI_Utils.isUiThread()) {
            AsyncTaskUtils.executeRunnableAsync(new Runnable() {
                @Override
                public void run() {
                    trackPluginVersions();
                }
            });
        } else {
            trackPluginVersions();
        }
    }

    @Nullable
    public PluginApkInfo getInstalledPluginInfo(String packageName) {
        if (!initialized) {
            return null;
        }
        return pluginCenter.getLocalPluginInfo(packageName);
    }

    @Nullable
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Returns null before init even if the field is set.
     */
    public PluginAutoUpdateStrategy getAutoUpdateStrategy() {
        if (!initialized) {
            return null;
        }
        return autoUpdateStrategy;
    }

    /**
     * 检测宿主依赖，如果依赖不匹配，在内测或调试模式下提示
     *
     * @param packageName 包名
     * @param apkPath     apk路径
     * @return 返回检测宿主依赖结果，true为通过
     */
    private boolean checkDependency(String packageName, String apkPath) {
        File source = new File(apkPath);
        final Map<String, Dependency> dep = HostDependencyLoader.loadDependencies(AppContext.getContext());
        final boolean isPass = new DependencyChecker().check(DependencyParser.parse(source), dep);
        if (!isPass && (PluginPrefs.isInternalTest(AppContext.getContext()) || debugMode)) {
            Toast.makeText(AppContext.getContext(), String.format("%s依赖不匹配", packageName),
                    Toast.LENGTH_LONG).show();
        }
        return isPass;
    }

    /**
     * @param packageName packageName
     * @return 正在执行的 bundle
     */
    public synchronized LoadedPlugin getPhantomPlugin(String packageName) {
        if(!initialized){
            return null;
        }
        return PhantomCore.getInstance().getPlugin(packageName);
    }

    public int getPluginCount() {
        if(!initialized){
            return 0;
        }
        return PhantomCore.getInstance().getPluginCount();
    }

    /**
     * Returns null, not an empty list, before init.
     */
    public List<LoadedPlugin> getRunningPlugins() {
        if(!initialized){
            return null;
        }
        return PhantomCore.getInstance().getPlugins();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Handles one item of installPluginBatch. A loaded bundle fails with
     * STARTED_PLUGIN_CAN_NOT_UPGRADE and a null info. An installed version at or above the apk's
     * version succeeds without installing; for example, installed 7 with apk 7 reports a synthetic
     * Plugin carrying version 7. Otherwise the dependency check, an optional backup and then the
     * install run.
     */
    private void upgradePlugin(final PluginApkInfo apkInfo, final CopyOnWriteArrayList<String> backupPlugins, final InstallListener installListener){
        final Plugin plugin = packageManager.findPlugin(apkInfo.packageName);
        if (plugin != null && plugin.isBundleLoaded()) {
            installListener.onInstallFail(null, ErrorCode.STARTED_PLUGIN_CAN_NOT_UPGRADE.errorCode,
                    ErrorCode.STARTED_PLUGIN_CAN_NOT_UPGRADE.errorMsg);
        } else if (plugin != null && apkInfo.versionCode <= plugin.versionCode) {
            Plugin p = new Plugin();
            p.packageName = apkInfo.packageName;
            p.versionCode = apkInfo.versionCode;
            installListener.onInstallSuccess(p);
        } else {
            final boolean deps = checkDependency(apkInfo.packageName, PluginCenter.Scheme.FILE.crop(apkInfo.path));
            if (!deps) {
                installListener.onInstallFail(apkInfo, ErrorCode.CHECK_DEPENDENCY_FAIL.errorCode,
                        ErrorCode.CHECK_DEPENDENCY_FAIL.errorMsg);
            } else {
                if (plugin != null) {
                    PluginApkInfo localPluginInfo = pluginCenter.getLocalPluginInfo(apkInfo.packageName);
                    // The current apk is moved aside only when the installed versionCode differs
                    // from the one in the info that pluginCenter.getLocalPluginInfo returns for this package.
                    if (!(plugin.versionCode == localPluginInfo.versionCode)) {
                        File pluginRootDir = AppContext.getContext().getDir("plugins", Context.MODE_PRIVATE);
                        File backPlugin = new File(pluginRootDir, apkInfo.packageName + File.separator + "base.apk");
                        Log.e(TAG, backPlugin.getAbsolutePath());
                        if(backPlugin.exists()){
                            ApkRepository apkRepository = pluginCenter.getRepository(apkInfo.packageName);
                            if (apkRepository != null) {
                                // The destination is the repository file for the incoming apk's
                                // versionCode, and it is used only when that file does not exist
                                // yet; a successful rename adds its path to backupPlugins so the
                                // batch can later delete or roll it back.
                                File target = apkRepository.getApkFileOrNew(apkInfo.versionCode);
                                if (!target.exists()) {
                                    try {
                                        // An empty target file is created before the rename; a
                                        // rename that returns false or throws is only logged and
                                        // tracked as backup_fail, and the install goes ahead
                                        // either way.
                                        target.createNewFile();
                                        boolean rename = backPlugin.renameTo(target);
                                        if (rename) {
                                            backupPlugins.add(target.getAbsolutePath());
                                        } else {
                                            Log.e(TAG, "backup fail");
                                            MBTracker.create(TrackerModuleInfo.APP_MODULE)
                                                    .monitor("xray_plugin", "backup_fail", MonitorEvent.INFO)
                                                    .param("packageName", apkInfo.packageName)
                                                    .track();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        MBTracker.create(TrackerModuleInfo.APP_MODULE)
                                                .monitor("xray_plugin", "backup_fail", MonitorEvent.INFO)
                                                .param("packageName", apkInfo.packageName)
                                                .track();
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached whether or not a backup was made; passing false means the install does
                // not uninstall from storage.
                packageManager.installPackage(apkInfo, false, new InstallListener() {
                    @Override
                    public void onInstallStart(PluginApkInfo pluginInfo) {

                    }

                    @Override
                    public void onInstallSuccess(Plugin plugin) {
                        installListener.onInstallSuccess(plugin);
                    }

                    @Override
                    public void onInstallFail(PluginApkInfo pluginInfo, String errorCode, String errorMsg) {
                        // On failure the package's base.apk is marked for deletion at VM exit and
                        // install_fail is tracked, and the original apkInfo, not the callback's,
                        // is forwarded to the batch listener.
                        File pluginRootDir = AppContext.getContext().getDir("plugins", Context.MODE_PRIVATE);
                        File backPlugin = new File(pluginRootDir, apkInfo.packageName + File.separator + "base.apk");
                        backPlugin.deleteOnExit();
                        MBTracker.create(TrackerModuleInfo.APP_MODULE)
                                .monitor("xray_plugin", "install_fail", MonitorEvent.INFO)
                                .param("packageName", apkInfo.packageName)
                                .track();
                        installListener.onInstallFail(apkInfo, errorCode, errorMsg);
                    }
                });
            }
        }
    }

    /**
     * Decides whether this start is a first start by comparing against loadedVersions and passes
     * that flag to startPlugin. For example, the first start of version name 1.2.0 logs the delay
     * since init and records the name, and a later start of 1.2.0 passes false.
     */
    private void startBundle(Plugin plugin, @NonNull StartListener listener) {
        boolean firstStart = !TextUtils.equals(loadedVersions.get(plugin.packageName), plugin.versionName);
        if (firstStart) {
            // The name is recorded before startPlugin runs, so a later start of the same
            // versionName counts as not first even if this start fails.
            loadedVersions.put(plugin.packageName, plugin.versionName);
            LogService.log(appContext, String.format("lazy_load_plugin_%s", plugin.packageName),
                    String.valueOf(SystemClock.elapsedRealtime() - initElapsedTime),
                    new LogService.KeyValue("versionCode", String.valueOf(plugin.versionCode)));
        }

        listener.onStartStart(plugin);
        logDebug("[startBundle] START, %s, version: %s, firstStart: %s", plugin.packageName, plugin.versionName,
                firstStart);
        packageManager.startPlugin(plugin, listener, firstStart);
    }

    /**
     * Synchronized, so concurrent calls run one after another. The init-start report and the
     * initConfig assignment happen on every call, even after initialization has finished. The
     * setup order matters: the plugin center needs the package manager and store, and the
     * auto-update strategy needs both managers.
     */
    public synchronized void init(PluginConfig config) throws Throwable {
        long startTick = System.currentTimeMillis();
        PluginTracker.reportInitStart();
        initConfig = config;
        if (initialized) {
            return;
        }
        try {
            // init variables.
            this.appContext = config.getContext();
            this.debugMode = config.isStrict();

            // measure performance.
            TimingLogger logger = new TimingLogger("Performance", "PluginManager#init");

            // init plugin store.
            pluginStore = new PluginUninstallStore(appContext);

            // init phantom manager.
            PhantomCore.FrameworkConfig phantomConfig = config.getPhantomConfig();
            // Registers this manager as the runtime's update callback, which is what drives
            // onPluginSuccess and the other overrides further down.
            phantomConfig.setPluginHost(new PluginInstaller());
            phantomConfig.setUpdateCallback(this);
            PhantomCore.getInstance().init(appContext.getApplicationContext(), phantomConfig);
            logger.addSplit("phantom core init");

            // init package manager.
            packageManager = new PhantomPluginManager(appContext);
            logger.addSplit("PackageManager init");

            // init plugin center.
            pluginCenter = new PluginCenter(packageManager, pluginStore);
            pluginCenter.setRequesterClass(config.getEntryClass());
            pluginCenter.setInstallListener(config.getFetcher());
            logger.addSplit("PluginCenter init");

            // init sdk version.
            sdkVersion = packageManager.getHostPackageName();
            logger.addSplit("init sdk version");

            // The version map is registered before initialized is set, so lazyLoadPlugin's
            // registry lookups are valid once callers see an initialized manager.
            PluginVersionRegistry.registerAll(config.getVersionMap());
            // Set before the auto-update strategy and skipUpgradePackages are assigned, and before
            // the tracking and reports that follow; a throw after this line leaves initialized
            // true while the exception propagates.
            this.initialized = true;
            //init auto update.
            autoUpdateStrategy = new PluginAutoUpdateStrategy(appContext, packageManager, pluginCenter);
            logger.addSplit("init PluginAutoUpdateStrategy");
            skipUpgradePackages = config.getExcludes();
            //installAssetPlugins.
            if (!useNewLoader) {
                List<String> packages = config.getPackages();
                installAssetPlugins(new PluginListener.EmptyPluginListener(), packages.toArray(new String[packages.size()]));
                if (config.isVerbose()) {
                    scheduleAutoInstall();
                }
                logger.addSplit("install installAssetsPlugins async: " + packages);
            }
            //trackPluginVersions.
            trackVersionsAsync();
            logger.addSplit("trackPluginVersionIfNeededAsync");
            // print logd.
            logger.dumpToLog();

            long cost = System.currentTimeMillis() - startTick;
            PluginTracker.reportInitSuccess(cost);

            // Set last, after the success report, so that first-start delays logged by startBundle
            // are measured from the end of init.
            initElapsedTime = SystemClock.elapsedRealtime();
        } catch (Throwable throwable) {
            // appContext is still null if the failure happened before it was assigned on a first
            // call, in which case the device fingerprint is not attached.
            if (appContext != null) {
                CrashReporter.putUserData(appContext, "uuid", DeviceUtils.getDeviceFingerprint());
            }
            CrashReporter.reportException(throwable);
            long cost = System.currentTimeMillis() - startTick;
            PluginTracker.reportInitFail(cost, throwable.getClass().getSimpleName(), throwable.getMessage());
            throw throwable;
        }
    }

    /**
     * Before init it fails at once with the given info; otherwise installAndStart runs on a
     * background task, so callbacks arrive off the caller's thread.
     */
    public void installPlugin(final PluginApkInfo pluginInfo, @NonNull final PluginListener listener) {
        if (!initialized) {
            listener.onInstallFail(pluginInfo, ErrorCode.SDK_NOT_INITIALIZED.errorCode, ErrorCode.SDK_NOT_INITIALIZED.errorMsg);
            return;
        }
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                installAndStart(pluginInfo, listener);
            }
        });
    }

    /**
     * Sends each apk through upgradePlugin and counts callbacks down from the list size. The final
     * callback decides the result: if any item failed, the succeeded list goes to rollbackPlugins
     * and onInstallFail fires with nulls; otherwise the backups are deleted and onInstallSuccess
     * fires with null. An empty list produces no callback.
     */
    public void installPluginBatch(List<PluginApkInfo> plugins, final InstallListener installListener){
        if (!initialized) {
            installListener.onInstallFail(null, null, null);
            return;
        }
        final AtomicInteger total = new AtomicInteger(plugins.size());
        final CopyOnWriteArrayList<String> success = new CopyOnWriteArrayList<>();
        final CopyOnWriteArrayList<String> backupPlugins = new CopyOnWriteArrayList<>();
        // Turns true on any item failure and is read only by whichever callback brings the count
        // to zero; for example, with three items where the second fails, the third success still
        // ends on the failure path.
        final AtomicBoolean executed = new AtomicBoolean(false);
        final long start = SystemClock.elapsedRealtime();
        for (final PluginApkInfo apkInfo : plugins) {
            upgradePlugin(apkInfo, backupPlugins, new InstallListener() {
                @Override
                public void onInstallStart(PluginApkInfo pluginApkInfo) {
                }

                @Override
                public void onInstallSuccess(Plugin plugin) {
                    Log.e(TAG, "installBatchPlugin-->success-->packageName="+apkInfo.packageName);
                    success.add(apkInfo.packageName);
                    if (total.decrementAndGet() == 0) {
                        if (executed.get()) {
                            long cost = SystemClock.elapsedRealtime() - start;
                            MBTracker.create(TrackerModuleInfo.APP_MODULE)
                                    .monitor("xray_plugin", "fail", MonitorEvent.INFO)
                                    .param("cost", cost)
                                    .track();
                            rollbackPlugins(success);
                            installListener.onInstallFail(null, null, null);
                        } else {
                            deleteBackups(backupPlugins);
                            installListener.onInstallSuccess(null);
                        }
                    }
                }

                @Override
                public void onInstallFail(PluginApkInfo pluginApkInfo, String errorCode, String errorMsg) {
                    Log.e(TAG, "installBatchPlugin-->fail-->packageName="+apkInfo.packageName);
                    executed.set(true);
                    if (total.decrementAndGet() == 0) {
                        long cost = SystemClock.elapsedRealtime() - start;
                        MBTracker.create(TrackerModuleInfo.APP_MODULE)
                                .monitor("xray_plugin", "fail", MonitorEvent.INFO)
                                .param("cost", cost)
                                .track();
                        rollbackPlugins(success);
                        installListener.onInstallFail(null, null, null);
                    }
                }
            });
        }
    }

    /**
     * Before init getLatestPluginInfo returns null, so the call fails with NO_LOCAL_PLUGIN_APK. It
     * installs only when nothing is installed or the latest apk is strictly newer; for example,
     * installed 5 with latest 5 fails with a null error code and a no-new-version message.
     */
    public void installLatestVersion(String pluginId, boolean uninstallFromStorage, @NonNull final InstallListener listener) {
        PluginApkInfo latestApkInfo = getLatestPluginInfo(pluginId);
        if (latestApkInfo == null) {
            logDebug("[installLatestVersion] ERROR, %s, there is no plugin apk", pluginId);
            listener.onInstallFail(null, ErrorCode.NO_LOCAL_PLUGIN_APK.errorCode,
                    ErrorCode.NO_LOCAL_PLUGIN_APK.errorMsg);
            return;
        }
        Plugin existedPlugin = packageManager.findPlugin(pluginId);
        if (existedPlugin == null || latestApkInfo.versionCode > existedPlugin.versionCode) {
            // The current version is stored before the install so that the runtime's success
            // callback can report the old version to new version change.
            recordPluginVersion(latestApkInfo.packageName);
            packageManager.installPackage(latestApkInfo, uninstallFromStorage, new InstallListener() {
                @Override
                public void onInstallStart(PluginApkInfo pluginInfo) {
                    listener.onInstallStart(pluginInfo);
                }

                @Override
                public void onInstallSuccess(Plugin plugin) {
                    listener.onInstallSuccess(plugin);
                }

                @Override
                public void onInstallFail(PluginApkInfo pluginInfo, String errorCode, String errorMsg) {
                    // The failed info is applied to the plugin center before the failure is
                    // forwarded.
                    pluginCenter.applyPluginInfo(pluginInfo);
                    listener.onInstallFail(pluginInfo, errorCode, errorMsg);
                }
            });
        } else {
            logDebug("[installLatestVersion] ERROR, %s(%s), there is no new version plugin apk", pluginId, latestApkInfo.versionName);
            listener.onInstallFail(latestApkInfo, null, String.format(Locale.ENGLISH, "%s(%s), there is no new version plugin apk", pluginId,
                    latestApkInfo.versionName));
        }
    }

    /**
     * Returns false before init or when the runtime has no bundle, or a bundle that is not
     * started, for the package.
     */
    public boolean isPluginRunning(String packageName) {
        if(!initialized){
            return false;
        }
        LoadedPlugin plugin = PhantomCore.getInstance().getPlugin(packageName);
        return plugin != null && plugin.isStarted();
    }

    /**
     * Runtime callback registered in init. It informs the auto-update strategy, refreshes version
     * tracking and reports a version change, passing isInstall as the update flag.
     */
    @Override
    public void onPluginSuccess(String packageName, boolean isInstall, @NonNull PluginError pluginError) {
        autoUpdateStrategy.onPluginInstalled();

        // report plugin version changed.
        trackVersionsAsync();
        reportPluginChange(pluginError, isInstall);
    }

    /**
     * This and the remaining update callbacks are implemented empty, so those runtime events have
     * no effect in this manager.
     */
    @Override
    public void onPluginStart(String packageName, boolean isInstall) {

    }

    @Override
    public void onPluginFail(String packageName, boolean isInstall, @NonNull PluginError pluginError) {

    }

    @Override
    public void onInstallStart2(@NonNull LoadedPlugin loadedPlugin, boolean isUpdate) {

    }

    @Override
    public void onInstallSuccess2(@NonNull LoadedPlugin loadedPlugin, boolean isUpdate) {

    }

    @Override
    public void onProgress3(String pluginName, int progress) {

    }

    @Override
    public void onFailure(@NonNull LoadedPlugin loadedPlugin, boolean isUpdate, @NonNull Throwable throwable) {

    }

    /**
     * Asks the runtime core to restore a backup for each entry and then empties the list;
     * installPluginBatch passes the package names it collected from successful installs.
     */
    public void rollbackPlugins(CopyOnWriteArrayList<String> backupPlugins) {
        Log.e(TAG,"rollbackPlugin");
        for (String path : backupPlugins) {
            PhantomCore.getInstance().restoreBackup(path);
        }
        backupPlugins.clear();
    }

    /**
     * Reports the delay between the time the store scheduled for the pending uninstall and now; it
     * is skipped before init, when pluginStore is still null.
     */
    public void onRollbackPending(String packageName, int versionCode) {
        if (pluginStore != null) {
            long scheduleTime = pluginStore.getPendingUninstallTime(packageName, versionCode);
            PluginTracker.reportRollbackLatencyPending(packageName, versionCode, scheduleTime, System.currentTimeMillis());
        }
    }

    /**
     * File.deleteOnExit only removes the files when the VM terminates normally, so the backups
     * stay on disk until then; the list is emptied right away.
     */
    public void deleteBackups(CopyOnWriteArrayList<String> backupPlugins) {
        Log.e(TAG, "deleteBackup");
        for (String path : backupPlugins) {
            File file = new File(path);
            file.deleteOnExit();
        }
        backupPlugins.clear();
    }

    /**
     * Does nothing when the plugin center has no repository for the package; otherwise it marks
     * that version's repository apk file for deletion at VM exit.
     */
    public void deleteBackup(String packageName, int version) {
        ApkRepository apkRepository = pluginCenter.getRepository(packageName);
        if (apkRepository != null) {
            File target = apkRepository.getApkFileOrNew(version);
            target.deleteOnExit();
        }
    }

    /**
     * Runs on the caller's thread and requests version 0, so any installed version satisfies it.
     * On the lock path it can block for up to 60 s waiting on the package lock.
     */
    public void startLatestVersion(@NonNull String pluginId, @Nullable PluginListener listener) {
        // Calls on the thread named main are logged with a full stack dump, which shows which code
        // starts plugins from that thread.
        if(Thread.currentThread().getName().equals("main")){
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            for(StackTraceElement e : stackTraceElements){
                stringBuilder.append(e.toString());
                stringBuilder.append("\n");
            }
            LogService.log(appContext, "startLatestVersion", pluginId, new LogService.KeyValue("dump", stringBuilder.toString()));
        }
        if (useNewLoader) {
            startPluginWithTryLock(pluginId, 0, listener);
        } else {
            startPluginLegacy(pluginId, 0, listener);
        }
    }

    /**
     * One background task starts the packages one at a time; the lock path asks for version 0
     * while the legacy path asks for version 1.
     */
    @Deprecated
    public void startPlugins(@Nullable final PluginListener listener, final String... packageNames) {
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                for (String packageName : packageNames) {
                    if (useNewLoader) {
                        startPluginWithTryLock(packageName, 0, listener);
                    } else {
                        startPluginLegacy(packageName, 1, listener);
                    }
                }
            }
        });
    }

    /**
     * 按期望版本启动插件
     *
     * @param packageName   插件包名
     * @param expectVersion 期望的版本
     * @param listener      回调监听
     */
    public void startPluginWithVersion(final String packageName, final int expectVersion, final @Nullable PluginListener listener) {
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                if (PluginVersionRegistry.isRegistered(packageName)) {
                    lazyLoadPlugin(packageName, listener);
                } else {
                    if (useNewLoader) {
                        startPluginWithTryLock(packageName, expectVersion, listener);
                    } else {
                        startPluginLegacy(packageName, expectVersion, listener);
                    }
                }
            }
        });
    }

    /**
     * A minimum version of 1 accepts any installed plugin with a positive versionCode.
     */
    public void startPlugin(@NonNull String packageName, @Nullable PluginListener listener) {
        startPluginWithVersion(packageName, 1, listener);
    }

    /**
     * Uses AsyncTask's serial executor, so these starts run one at a time in submission order
     * alongside other serial tasks, and they skip the registry check in startPluginWithVersion.
     */
    public void startPluginAsync(final @NonNull String packageName, final @Nullable PluginListener listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (useNewLoader) {
                    startPluginWithTryLock(packageName, 1, listener);
                } else {
                    startPluginLegacy(packageName, 1, listener);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Waits up to 60 s for the package's lock, and an interrupt is handled like a timeout. Without
     * the lock it never starts anything: it only reports success if the plugin is already running
     * and otherwise reports the tryLock failure. A null listener gets no callback.
     */
    private void startPluginWithTryLock(@NonNull final String packageName, final int expectVersion, final @Nullable PluginListener listener){
        boolean acquired = false;
        ReentrantLock lock = getLock(packageName);
        try {
            Log.e(TAG, "tryLock--->packageName="+packageName+"; thread name-->"+Thread.currentThread().getName());
            acquired = lock.tryLock(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The runtime is queried after the wait, so a start finished by the previous lock holder
        // is seen here.
        LoadedPlugin plugin = PhantomCore.getInstance().getPlugin(packageName);
        if(acquired){
            Log.e(TAG, "get lock--->packageName="+packageName+"; thread name-->"+Thread.currentThread().getName());
            if(plugin != null && plugin.isStarted()){
                Log.e(TAG, packageName+" has started");
                // The lock is released before the listener runs when the plugin is already
                // started, so no callback executes while this thread holds it.
                lock.unlock();
                if(listener != null){
                    Plugin bundle = new Plugin();
                    bundle.packageName = packageName;
                    bundle.bundle = plugin;
                    bundle.versionCode = plugin.versionCode;
                    listener.onStartSuccess(bundle);
                }
            }else{
                // The lock is still held at this point, and releasing it becomes the job of
                // startPluginWithLock and the listener it builds.
                startPluginWithLock(packageName, expectVersion, listener);
            }
        }else {
            Log.e(TAG, "tryLock timeout--->packageName="+packageName);
            if (listener == null) {
                return;
            }
            Plugin bundle = new Plugin();
            bundle.packageName = packageName;
            if(plugin != null && plugin.isStarted()){
                bundle.bundle = plugin;
                bundle.versionCode = plugin.versionCode;
                listener.onStartSuccess(bundle);
            }else{
                listener.onStartFail(bundle, "tryLock fail", "tryLock fail");
            }
        }
    }

    /**
     * Precondition: the calling thread holds the package lock taken in startPluginWithTryLock.
     * With no config it unlocks directly; otherwise the lock is handed to an
     * UpdateProgressNotifier that wraps the caller's listener and the config's global listener.
     */
    private void startPluginWithLock(@NonNull String packageName, final int expectVersion, final @Nullable PluginListener listener) {

        if (initConfig == null) {
            getLock(packageName).unlock();
            if (listener != null) {
                listener.onStartFail(new Plugin(), ErrorCode.SDK_NOT_INITIALIZED.errorCode, ErrorCode.SDK_NOT_INITIALIZED.errorMsg);
            }
            return;
        }
        UpdateProgressNotifier lockListener = new UpdateProgressNotifier(appContext, listener, initConfig.getPluginListener(), getLock(packageName));
        if (!initialized) {
            lockListener.onStartFail(new Plugin(), ErrorCode.SDK_NOT_INITIALIZED.errorCode, ErrorCode.SDK_NOT_INITIALIZED.errorMsg);
            return;
        }
        trackVersionsAsync();
        autoUpdateStrategy.onPluginStarted();
        Plugin plugin = packageManager.findPlugin(packageName);
        // Installed at or above the expected version: a loaded, non-excluded bundle that is not
        // started is started directly, a strictly newer local apk is installed and started, and
        // otherwise the installed version starts. For example, expected 3, installed 5 not loaded
        // and latest 6 lead to installing 6.
        if (plugin != null && plugin.versionCode >= expectVersion) {
            if (plugin.isBundleLoaded() && !skipUpgradePackages.contains(plugin.packageName) && !plugin.isBundleStarted()) {
                startBundle(plugin, lockListener);
                return;
            }
            PluginApkInfo apkInfo = getLatestPluginInfo(packageName);
            if (apkInfo != null && apkInfo.versionCode > plugin.versionCode) {
                installAndStart(apkInfo, lockListener);
                return;
            }
            startBundle(plugin, lockListener);
            return;
        }
        // Installed below the expected version but already loaded: the loaded bundle cannot be
        // replaced, so the force-update screen is opened and the start fails.
        if (plugin != null && plugin.isBundleLoaded() && !skipUpgradePackages.contains(plugin.packageName)) {
            ForceUpdateDialogActivity.startActivity(appContext, packageName, expectVersion);
            lockListener.onStartFail(plugin, ErrorCode.STARTED_PLUGIN_CAN_NOT_UPGRADE.errorCode,
                    ErrorCode.STARTED_PLUGIN_CAN_NOT_UPGRADE.errorMsg);
            return;
        }
        PluginApkInfo apkInfo = getLatestPluginInfo(packageName);
        // A local apk reaching the expected version is installed and started without downloading.
        if (apkInfo != null && apkInfo.versionCode >= expectVersion) {
            installAndStart(apkInfo, lockListener);
            return;
        }
        // The lock is released before downloading because the download and the later install and
        // start continue on other threads.
        lockListener.releaseLock();
        downloadAndStartPlugin(packageName, expectVersion, lockListener);
    }

    /**
     * Follows the same decision order as startPluginWithLock without any package lock. initConfig
     * is read before the initialized check, so init must have been called at least once.
     */
    private void startPluginLegacy(@NonNull String packageName, final int expectVersion, @Nullable PluginListener listener) {
        listener = new UpdateProgressNotifier(appContext, listener, initConfig.getPluginListener());
        if (!initialized) {
            listener.onStartFail(new Plugin(), ErrorCode.SDK_NOT_INITIALIZED.errorCode, ErrorCode.SDK_NOT_INITIALIZED.errorMsg);
            return;
        }
        trackVersionsAsync();
        autoUpdateStrategy.onPluginStarted();
        Plugin plugin = packageManager.findPlugin(packageName);
        if (plugin != null && plugin.versionCode >= expectVersion) {
            if (plugin.isBundleLoaded() && !skipUpgradePackages.contains(plugin.packageName) && !plugin.isBundleStarted()) {
                startBundle(plugin, listener);
                return;
            }
            PluginApkInfo apkInfo = getLatestPluginInfo(packageName);
            if (apkInfo != null && apkInfo.versionCode > plugin.versionCode) {
                installAndStart(apkInfo, listener);
                return;
            }
            startBundle(plugin, listener);
            return;
        }
        if (plugin != null && plugin.isBundleLoaded() && !skipUpgradePackages.contains(plugin.packageName)) {
            ForceUpdateDialogActivity.startActivity(appContext, packageName, expectVersion);
            listener.onStartFail(plugin, ErrorCode.STARTED_PLUGIN_CAN_NOT_UPGRADE.errorCode,
                    ErrorCode.STARTED_PLUGIN_CAN_NOT_UPGRADE.errorMsg);
            return;
        }
        PluginApkInfo apkInfo = getLatestPluginInfo(packageName);
        if (apkInfo != null && apkInfo.versionCode >= expectVersion) {
            installAndStart(apkInfo, listener);
            return;
        }
        downloadAndStartPlugin(packageName, expectVersion, listener);
    }

    /**
     * Maps download callbacks onto the listener and uses the outer packageName rather than the
     * callback's id. A download failure reports both download and start failure with a null
     * plugin.
     */
    private void downloadAndStartPlugin(final String packageName, final int expectVersion, @NonNull final PluginListener listener) {
        logDebug("[startNotExistedPlugin] %s", packageName);
        downloadPlugin(packageName, expectVersion, new UpdateListener() {
            @Override
            public void onStart(String appId, int versionCode) {
                listener.onDownloadStart(packageName);
            }

            @Override
            public void onProgress(String appId, int versionCode, long downloaded, long totalSize) {
                listener.onDownloadProgress(packageName, downloaded, totalSize);
            }

            @Override
            public void onFail(String appId, int versionCode, String errorCode, String errorMsg) {
                listener.onDownloadFail(null, errorCode, errorMsg);
                listener.onStartFail(null, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String appId, int versionCode) {
                //下载完毕后, 确认下载的插件版本满足要求, 则启动插件.
                PluginApkInfo apkInfo = getLatestPluginInfo(packageName);
                // The latest info is re-read after the download, and only a version at or above
                // the expected one is reported as downloaded and passed to installPlugin, which
                // installs and starts it on another background task.
                if (apkInfo != null && apkInfo.versionCode >= expectVersion) {
                    listener.onDownloadSuccess(appId, apkInfo);
                    installPlugin(apkInfo, listener);
                } else {
                    listener.onStartFail(null, ErrorCode.NO_LOCAL_PLUGIN_APK.errorCode,
                            ErrorCode.NO_LOCAL_PLUGIN_APK.errorMsg);
                }
            }
        });
    }

    /**
     * 下载组件
     *
     * @param packageName   组件包名
     * @param expectVersion 期望的版本
     * @param listener      更新回调
     */
    public void downloadPlugin(@NonNull String packageName, final int expectVersion, @Nullable final UpdateListener listener) {
        if (!initialized) {
            if (listener != null) {
                listener.onFail(packageName, 0, ErrorCode.SDK_NOT_INITIALIZED.errorCode,
                        ErrorCode.SDK_NOT_INITIALIZED.errorMsg);
            }
            return;
        }
        final Plugin plugin;
        Plugin installedPlugin = packageManager.findPlugin(packageName);
        if (installedPlugin == null || installedPlugin.versionCode < expectVersion) {
            plugin = new Plugin();
            plugin.packageName = packageName;
            // The synthetic record sits one version below the expected one: an expected 5 gives 4,
            // while 0 or 1 give 0, and the versionName is formatted from that number.
            plugin.versionCode = Math.max(expectVersion - 1, 0);
            plugin.versionName = VersionUtils2.formatVersion(plugin.versionCode);
        } else {
            plugin = installedPlugin;
        }
        PluginTracker.reportCheckUpdateFrom("download_latest");
        final List<Plugin> toDownload = new ArrayList<>();
        toDownload.add(plugin);
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                // 2: 期望版本大于 0 时的下载方式，0: 其他情况
                pluginCenter.downloadPlugins(toDownload, expectVersion > 0 ? 2 : 0, listener);
            }
        });
    }

    /**
     * 如果需要，执行插件的自动更新
     */
    public void runAutoUpdate() {
        // Does nothing before init; otherwise the strategy decides whether an update is due.
        if (!initialized) {
            return;
        }
        autoUpdateStrategy.updateIfNeeded();
    }

    /**
     * 启动插件列表页
     */
    public void openPluginCenter(Context context) {
        Intent intent = new Intent(context, PluginCenterActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the list screen open from a non-Activity context such as the
        // application context; the method does not check initialization.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void queryPlugins(@NonNull List<Plugin> currentPlugins, int downloadStrategy, @NonNull ResponseCallback<List<PluginItem>> responseCallback) {
        // Before init the callback receives SDK_NOT_INITIALIZED with a null third argument;
        // otherwise the plugin center requests the list for the given plugins and download
        // strategy.
        if (!initialized) {
            responseCallback.onError(ErrorCode.SDK_NOT_INITIALIZED.errorCode, ErrorCode.SDK_NOT_INITIALIZED.errorMsg, null);
        } else {
            pluginCenter.requestPluginList(currentPlugins, downloadStrategy, responseCallback);
        }
    }
}
