/*
 * Keeps one installer per plugin package and passes install callbacks on to every listener
 * registered for that package, while subclasses do the actual loading and starting. installPackage
 * creates an installer through createInstaller, registers the caller's listener and hands the
 * manager itself to the installer as its listener; later callers for the same package only add
 * their listener. When the installer reports success or failure, takeListeners empties both tables
 * for that package and each listener is called outside the lock. updatePackage separately copies a
 * plugin APK into a private directory, where getPackageFile later finds it by package name.
 */
package plugin.host;

import android.content.Context;
import android.util.TimingLogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.plugin.sdk.plugincenter.PluginCenter;
import com.solnorix.plugin.sdk.track.FileCreateException;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.IoUtil;
import com.solnorix.utils.io.thirdparty.ApacheIoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.bugly.CrashReporter;
import app.plugin.listener.InstallListener;
import app.plugin.listener.StartListener;
import app.plugin3.PluginManager;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

/**
 * 插件管理器，实现 SDK 功能的接口
 */
public abstract class AbstractPluginManager implements PluginProvider, InstallListener {

    public static final String TAG = "PackageManager";
    public final Context context;
    /**
     * Private directory under the app's files directory that holds the APK copies written by
     * updatePackage, one file per package name.
     */
    public final File packageDir;

    /**
     * packageName -> installer
     */
    public final Hashtable<String, SchemeInstaller> installers;

    /**
     * packageName -> listeners
     */
    public final Hashtable<String, List<InstallListener>> listeners;

    public AbstractPluginManager(Context context) throws Exception {
        // The logger records named splits and writes them out once, at the end of the constructor,
        // through dumpToLog.
        TimingLogger saveLogger = new TimingLogger("Performance", "PackageManager#init");
        this.context = context;
        saveLogger.addSplit("context");

        saveLogger.addSplit("get install bundle");

        saveLogger.addSplit("set debug mode");

        packageDir = new File(context.getFilesDir(), "plugin_original_packages");
        // Checking exists first keeps an existing directory from being reported, since mkdirs
        // returns false when it creates nothing; a real failure is reported and logged but not
        // thrown, so construction continues.
        if (!packageDir.exists() && !packageDir.mkdirs()) {
            Exception e = new FileCreateException(packageDir.getAbsolutePath(), false);
            CrashReporter.reportException(e);
            e.printStackTrace();
            LogUtil.e(TAG, e);
        }

        // Both tables are keyed by package name; single calls on a Hashtable are synchronized, and
        // the compound updates in this class also hold this object's monitor.
        installers = new Hashtable<>();
        listeners = new Hashtable<>();
        saveLogger.dumpToLog();
    }

    public abstract String getHostPackageName();

    public abstract SchemeInstaller createInstaller();

    /**
     * For example, package com.example.demo maps to plugin_original_packages/com.example.demo.apk
     * under the files directory.
     */
    private String getApkPath(String packageName) {
        return new File(packageDir, packageName + ".apk").getAbsolutePath();
    }

    @Nullable
    public File getPackageFile(String packageName) {
        File apk = new File(getApkPath(packageName));
        // Gives null when updatePackage has not written a copy for this package.
        return !apk.exists() ? null : apk;
    }

    /**
     * Used by onInstallStart: it copies without removing, so the same listeners still receive the
     * later success or failure; iterating the copy lets callbacks run after the monitor is
     * released.
     */
    private synchronized List<InstallListener> copyListeners(String packageName) {
        List<InstallListener> result;
        List<InstallListener> listenerList = listeners.get(packageName);

        result = listenerList == null ? new ArrayList<InstallListener>() : new ArrayList<>(listenerList);

        return result;
    }

    /**
     * Clears both maps for the package, so the next installPackage creates a new installer instead
     * of joining the finished one. Returns a copy of the removed listeners; an unknown package
     * gives an empty list.
     */
    private synchronized List<InstallListener> takeListeners(String packageName) {
        List<InstallListener> listenerList = listeners.remove(packageName);
        installers.remove(packageName);
        return listenerList == null ? new ArrayList<InstallListener>() : new ArrayList<>(listenerList);
    }

    /**
     * 安装插件
     *
     * @param installBundle 插件信息
     * @param autoStart     是否自动启动
     * @param installL      安装监听
     */
    public void installPackage(
            @NonNull PluginApkInfo installBundle,
            boolean autoStart,
            @NonNull InstallListener installL
    ) {
        // Lookup, creation and registration share one lock, so two concurrent calls for the same
        // package cannot both create an installer; the second call finds the stored one, only
        // registers its listener and gets the first install's result, and its own bundle and
        // autoStart are not used.
        SchemeInstaller installer;
        synchronized (this) {
            installer = installers.get(installBundle.packageName);
            if (installer != null) {
                addListener(installBundle.packageName, installL);
                return;
            }
            installer = createInstaller();
            installers.put(installBundle.packageName, installer);
            addListener(installBundle.packageName, installL);
        }

        // install runs outside the lock, so a slow install does not block other packages; the
        // manager is passed as the listener, so results come back through onInstallSuccess or
        // onInstallFail, which clear this package's entry.
        installer.install(installBundle, autoStart, this);
    }

    /**
     * 添加安装监听
     *
     * @param packageName Plugin 包名
     * @param listener    listener
     */
    public synchronized void addListener(@NonNull String packageName, @NonNull InstallListener listener) {
        List<InstallListener> listenerList = listeners.get(packageName);
        if (listenerList == null) {
            listenerList = new ArrayList<>();
            listeners.put(packageName, listenerList);
        }

        // contains compares with equals, so registering the same listener twice still gives one
        // callback per event.
        if (listenerList.contains(listener)) {
            return;
        }
        listenerList.add(listener);
    }

    /**
     * 启动 Plugin
     *
     * @param plugin         plugin
     * @param startL         启动监听
     * @param isFromColdLoad 是否为首次启动
     */
    public abstract void startBundle(@NonNull Plugin plugin, @NonNull StartListener startL, boolean isFromColdLoad);

    /**
     * 启动 Plugin
     *
     * @param plugin         plugin
     * @param startL         启动监听
     * @param isFromColdLoad 是否为首次启动
     */
    public final void startPlugin(
            @NonNull Plugin plugin,
            @NonNull StartListener startL,
            boolean isFromColdLoad) {
        // The launch is counted and saved before the subclass tries to start the plugin, so a
        // start that fails is counted too.
        PluginUsageTracker.getInstance().recordLaunch(context, plugin.packageName);

        startBundle(plugin, startL, isFromColdLoad);
    }

    /**
     * 移除安装监听
     *
     * @param packageName 插件包名
     * @param version     插件版本
     * @param listener    安装监听
     */
    public synchronized void removeListener(
            @NonNull String packageName,
            @NonNull String version,
            @NonNull InstallListener listener
    ) {
        // An unknown package or a listener that is not present changes nothing; an emptied list
        // stays in the table until takeListeners removes it.
        List<InstallListener> listenerList = listeners.get(packageName);
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }

    /**
     * 拷贝插件到自己的私有目录下
     *
     * @param installBundle 待拷贝插件信息
     * @param autoStart     是否从 assets 中拷贝
     */
    public void updatePackage(
            @NonNull PluginApkInfo installBundle,
            boolean autoStart
    ) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The flag chooses the source: true opens an assets entry after the assets scheme is
            // stripped from path, false opens a filesystem path after the file scheme is stripped;
            // PhantomInstaller passes its assets flag here.
            if (autoStart) {
                inputStream = context.getAssets().open(PluginCenter.Scheme.ASSETS.crop(installBundle.path));
            } else {
                inputStream = new FileInputStream(PluginCenter.Scheme.FILE.crop(installBundle.path));
            }
            // Any earlier copy for the same package is overwritten.
            fileOutputStream = new FileOutputStream(getApkPath(installBundle.packageName));
            ApacheIoUtil.copy(inputStream, fileOutputStream);

            PluginManager.logDebug("[updatePackage] success, packageName: %s, versionName: %s, assets: %s",
                    installBundle.packageName, installBundle.versionName, autoStart);
        } catch (IOException e) {
            e.printStackTrace();
            PluginManager.logManagerDebug("[updatePackage], exception: %s", e);
            CrashReporter.reportException(e);
        } finally {
            // Closing in finally means a failed copy does not leave either stream open.
            IoUtil.closeQuietly(inputStream);
            IoUtil.closeQuietly(fileOutputStream);
        }
    }

    @Override
    public void onInstallFail(
            PluginApkInfo installBundle,
            String code,
            String message
    ) {
        // This is a final callback: the package's installer and listeners are dropped before
        // notifying, so a listener that calls installPackage again starts a new install.
        List<InstallListener> installListeners = takeListeners(installBundle.packageName);

        for (InstallListener listener : installListeners) {
            listener.onInstallFail(installBundle, code, message);
        }
    }

    @Override
    public void onInstallStart(PluginApkInfo installBundle) {
        // Not final: listeners are copied but kept, so they also receive the install's result.
        List<InstallListener> installListeners = copyListeners(installBundle.packageName);
        for (InstallListener listener : installListeners) {
            listener.onInstallStart(installBundle);
        }
    }

    @Override
    public void onInstallSuccess(Plugin bundleInfo) {
        // Cleared the same way as on failure before the listeners are called.
        List<InstallListener> listeners = takeListeners(bundleInfo.packageName);

        for (InstallListener listener : listeners) {
            listener.onInstallSuccess(bundleInfo);
        }
    }

}
