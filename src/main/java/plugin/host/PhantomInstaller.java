/*
 * Installs plugins through PhantomCore from either an assets entry or a filesystem path, then
 * turns PhantomCore's result into a listener callback. SchemeInstaller.install picks
 * installFromAssets or installFromFile by the path scheme; each one strips the scheme, calls
 * PhantomCore on the calling thread and passes the result to reportInstall. On success
 * reportInstall logs, starts a background backup copy of the APK, records the elapsed time and
 * calls onInstallSuccess with a Plugin built from the loaded plugin. On failure it logs the error
 * text and calls onInstallFail with the code as a string.
 */
package plugin.host;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnorix.phantom.library.PhantomCore;
import com.solnorix.plugin.sdk.LogService;
import com.solnorix.plugin.sdk.plugincenter.PluginCenter;

import java.io.File;

import util.asynctask.AsyncTaskUtils;
import app.bugly.CrashReporter;
import app.plugin.listener.InstallListener;
import app.plugin3.PluginManager;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;
import phantom.runtime.LoadedPlugin;
import phantom.runtime.PluginError;

/**
 * 基于 {@link PhantomCore} 的插件安装类
 */
public class PhantomInstaller extends SchemeInstaller {
    public PhantomInstaller(
            Context context,
            AbstractPluginManager manager
    ) {
        super(context, manager);
    }

    @NonNull
    private Plugin toPluginInfo(LoadedPlugin plugin) {
        // The Plugin is marked installed and keeps the LoadedPlugin in bundle, which
        // PhantomPluginManager.startBundle later starts.
        Plugin bundleInfo = new Plugin();
        bundleInfo.packageName = plugin.packageName;
        bundleInfo.bundle = plugin;
        bundleInfo.installed = true;
        bundleInfo.versionName = plugin.versionName;
        bundleInfo.versionCode = plugin.versionCode;

        // An empty package name is reported, but the Plugin is still returned.
        if (TextUtils.isEmpty(bundleInfo.packageName)) {
            CrashReporter.reportException(new RuntimeException("Invalid plugin with empty packageName"));
        }

        return bundleInfo;
    }

    private void reportInstall(
            PluginApkInfo apkInfo,
            PluginError e,
            InstallListener l,
            long startTime,
            boolean assets
    ) {
        // The cost compares elapsedRealtime with startTime, which is taken before the PhantomCore
        // call, so it includes the install itself: started at 1000 ms and reported at 1350 ms logs
        // a cost of 350.
        if (e.isSuccess()) {
            LoadedPlugin bundle = e.plugin;
            if (!assets && apkInfo.path != null) {
                // 仅读取时间戳，结果未被使用
                System.currentTimeMillis();
                new File(apkInfo.path).lastModified();
            }

            PluginManager.logDebug("[%s] SUCCESS, %s, version: %s, status: %s",
                    assets ? "installPluginInAssets" : "installPluginInFile",
                    bundle.packageName, bundle.versionName, e.toString());

            // The backup copy is queued only after a successful install and before listeners are
            // told; the assets flag tells updatePackage which source to read.
            updateBackupAsync(apkInfo, assets);

            LogService.log(context, String.format("install_plugin_%s", apkInfo.packageName),
                    String.valueOf(apkInfo.versionCode),
                    new LogService.KeyValue("success", "1"),
                    new LogService.KeyValue("assets", assets ? "1" : "0"),
                    new LogService.KeyValue("cost", String.valueOf(SystemClock.elapsedRealtime() - startTime)));

            // When reached through installPackage, l is the manager, so this lands in
            // onInstallSuccess and clears that package's listeners.
            l.onInstallSuccess(toPluginInfo(bundle));
        } else {
            final String errorMessage = String.format("install %s fault: %s", apkInfo.packageName, e.toString());
            PluginManager.logManagerDebug("[%s] EXCEPTION, %s,version: %s, exception: %s",
                    assets ? "installPluginInAssets" : "installPluginInFile", apkInfo.packageName,
                    apkInfo.versionName, errorMessage);

            LogService.log(context, String.format("install_plugin_%s", apkInfo.packageName),
                    String.valueOf(apkInfo.versionCode),
                    new LogService.KeyValue("success", "0"),
                    new LogService.KeyValue("assets", assets ? "1" : "0"),
                    new LogService.KeyValue("cost", String.valueOf(SystemClock.elapsedRealtime() - startTime)),
                    new LogService.KeyValue("error", errorMessage));

            // The PluginError code is sent as its string form, so code 3 becomes "3", together
            // with the formatted message.
            l.onInstallFail(apkInfo, String.valueOf(e.code), errorMessage);
        }
    }

    private void updateBackupAsync(
            @NonNull final PluginApkInfo apkInfo,
            final boolean autoStart
    ) {
        // 更新备份
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                // The manager is fetched from the PluginManager singleton when the task runs; if
                // it is null, the copy is skipped and only logged.
                PluginManager manager = PluginManager.getInstance();
                AbstractPluginManager am = manager.getPackageManager();
                if (am != null) {
                    am.updatePackage(apkInfo, autoStart);
                } else {
                    PluginManager.logManagerDebug("[updatePluginBackupAsync] error, package manager is null");
                }
            }
        });
    }

    @Override
    public void installFromAssets(
            @NonNull PluginApkInfo installBundle,
            boolean isFromColdLoad,
            @NonNull InstallListener installListener
    ) {
        PluginManager.logDebug("[installPluginInAssets] START, %s, version: %s", installBundle.packageName,
                installBundle.versionName);
        final long startTime = SystemClock.elapsedRealtime();
        // The install runs on the calling thread; only the scheme prefix is removed from path
        // before PhantomCore gets it.
        PluginError e = PhantomCore.getInstance().installFromAssets(PluginCenter.Scheme.ASSETS.crop(installBundle.path));
        reportInstall(installBundle, e, installListener, startTime, true);
    }

    @Override
    public void installFromFile(
            @NonNull PluginApkInfo installBundle,
            boolean isFromColdLoad,
            @NonNull InstallListener installListener
    ) {
        PluginManager.logDebug("[installPluginInFile] START, %s, version: %s", installBundle.packageName,
                installBundle.versionName);
        final long startTime = SystemClock.elapsedRealtime();

        // Unlike the assets path, this passes the package name, version name and cold-load flag
        // along with the file path.
        PluginError e = PhantomCore.getInstance().install(
                PluginCenter.Scheme.FILE.crop(installBundle.path),
                installBundle.packageName,
                installBundle.versionName,
                isFromColdLoad
        );

        reportInstall(installBundle, e, installListener, startTime, false);
    }
}
