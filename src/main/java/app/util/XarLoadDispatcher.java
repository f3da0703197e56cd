/*
 * Resolves an already installed version of a biz and reports it through LocalLoadCallback, without
 * downloading anything. load() takes the test path or the product path; any mode other than test
 * uses the product path. The product path uses the combined publish's version when it is
 * installed. Otherwise it downgrades to the current mode's version, waiting on an in-progress
 * install when nothing is installed yet. dispatchLoad runs useLocalOrFail on the main thread and
 * then clears the callback, so one dispatcher delivers at most one result. attachCallback and
 * setProductMode forward plugin-batch work to PribeRexManager.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder.IMonitorLogBuilder;
import com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder.MonitorLogBuilder;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.xray.install.XarInstallState;

import java.io.File;
import java.util.List;
import java.util.UUID;

import app.base.Logger;
import app.priberex.PribeRex;
import app.priberex.PribeRexManager;
import app.text.ViewUtils;
import app.version.BizVersion;
import app.version.XRayBiz;
import app.version.XRayMode;
import xray.installer.VersionInstallManager;
import xray.installer.VersionStateListener;
import xray.model.PackageManifest;
import xray.task.InstallTask;
import app.monitor.EventTracker;

public class XarLoadDispatcher {
    public static final String TAG = "h";

    public XRayBiz project;
    public BaseXarLoader.LocalLoadCallback callback;
    public Handler mainHandler;
    public boolean verifyOnLoad;
    /**
     * Stays empty with the no-argument constructor; otherwise it is a fresh UUID sent with every
     * ready path.
     */
    public String sessionId = "";

    public interface LoadResultListener {
        void onLoading();

        void onVersionsLoaded(List<BizVersion> versions);
    }

    public XarLoadDispatcher(XRayBiz project, boolean verifyOnLoad, BaseXarLoader.LocalLoadCallback callback) {
        this.project = project;
        this.sessionId = UUID.randomUUID().toString();
        this.verifyOnLoad = verifyOnLoad;
        this.callback = callback;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Leaves project and callback null, so load and dispatchLoad return at once; only
     * attachCallback and setProductMode are usable.
     */
    public XarLoadDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void load() {
        if (callback == null) return;
        String mode = project.getModeName();
        if ("product".equals(mode)) {
            loadFromProductMode();
        } else if ("test".equals(mode)) {
            loadFromTestMode();
        } else {
            loadFromProductMode();
        }
    }

    /**
     * The downgrade flag becomes useLocalOrFail's reportFail, so failures are only reported when
     * it is true.
     */
    public void dispatchLoad(final BizVersion bizVersion, final boolean downgrade) {
        if (callback == null) return;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            useLocalOrFail(bizVersion, downgrade);
            // Clearing the callback after delivery turns later dispatches, such as one from the
            // install listener, into no-ops.
            callback = null;
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    useLocalOrFail(bizVersion, downgrade);
                    callback = null;
                }
            });

        }
    }

    public void loadFromProductMode() {
        Logger.log(TAG, project.getTag() + " loadFromProductMode");
        PribeRexManager pribeRexManager = PribeRexManager.getInstance();
        PribeRex pribeRex = pribeRexManager.getOrLoadCurrentComb();
        BizVersion version = null;
        if (pribeRex != null) {
            version = pribeRex.findVersion(project);
        }
        if (version != null && version.isInstalled()) {
            dispatchLoad(version, true);
        } else {
            Logger.log(TAG, "downgrade to single biz mode.");
            //can not load new version . downgrade to single biz mode.
            waitForInstall();
            EventTracker.getInstance().module("xray").builder()
                    .event("xray_biz_downgrade")
                    .param("tag", TAG)
                    .param("project", project.getProjectName())
                    .param("biz", project.getName())
                    .param("reason", "downgrade to single biz mode.")
                    .report();
        }
    }

    public void loadFromTestMode() {
        Logger.log(TAG, project.getTag() + " loadFromTestMode");
        // Test mode passes false, so a missing version calls onNoLocalVersion without fail
        // reports.
        BizVersion bizVersion = project.getCurrentMode().getCurrentVersion();
        dispatchLoad(bizVersion, false);
    }

    /**
     * Calls both callbacks synchronously on the calling thread, around a blocking batch load.
     */
    public void attachCallback(LoadResultListener callback) {
        if (callback == null) return;
        callback.onLoading();
        List<BizVersion> result = PribeRexManager.getInstance().loadPluginBatch();
        callback.onVersionsLoaded(result);
    }

    public void setProductMode(int mode) {
        PribeRexManager.getInstance().onPluginBatchLoadResult(mode);
    }

    /**
     * A missing file is only logged, and its path is still delivered. The manifest is loaded only
     * when verifyOnLoad is set and is null otherwise.
     */
    private void useLocalOrFail(BizVersion bizVersion, boolean reportFail) {
        if (bizVersion != null && bizVersion.isInstalled()) {
            Logger.log(TAG, "use local version " + bizVersion.getVersionName() + "  path:" + bizVersion.getFilePath());
            File file = new File(bizVersion.getFilePath());
            if (!file.exists()) {
                Logger.log(TAG, "path:" + bizVersion.getFilePath() + " don't exist.");
            }
            PackageManifest manifest = null;
            if (verifyOnLoad) {
                bizVersion.loadManifest();
                manifest = bizVersion.getPackageInfo().manifest;
            }
            callback.onLocalVersionReady(bizVersion.getFilePath(), sessionId, manifest);
        } else {
            Logger.log(TAG, "no local version");
            callback.onNoLocalVersion();
            if (reportFail) {
                YmmLogger.monitorLog()
                        .model("xray")
                        .scenario("load_fail")
                        .param("project", project.getProjectName())
                        .param("biz", project.getName())
                        .info().enqueue();

                EventTracker.getInstance().module("xray").builder()
                        .event("xray_biz_load_fail")
                        .param("tag", TAG)
                        .param("project", project.getProjectName())
                        .param("biz", project.getName())
                        .param("reason", "no local version.")
                        .report();
            }
        }
    }

    /**
     * Dispatches immediately when the current version is installed or nothing is installing. A
     * null or uninstalled version then reaches onNoLocalVersion with fail reports. Otherwise it
     * tells the callback it is waiting and listens on the latest installing version.
     */
    public void waitForInstall() {
        XRayMode mode = project.getCurrentMode();
        BizVersion installedVersion = mode.getCurrentVersion();
        List<BizVersion> installingVersions = VersionInstallManager.getInstance().getInstalling(mode);
        if ((installedVersion != null && installedVersion.isInstalled()) || ViewUtils.isEmptyCollection(installingVersions)) {
            if (installedVersion != null) {
                Logger.log(TAG, installedVersion.getVersionName());
            } else {
                Logger.log(TAG, "installedVersion is null");
            }
            dispatchLoad(installedVersion, true);
        } else {
            final BizVersion waiting = VersionUtil.findLatestItem(installingVersions);
            Logger.log(TAG, "waiting installing task:" + waiting.getVersionName());
            callback.onWaitingInstall();
            final long startTime = System.currentTimeMillis();
            VersionInstallManager.getInstance().addVersionListener(waiting, new VersionStateListener() {
                @Override
                public void onVersionStateChange(BizVersion bizVersion, InstallTask installTask, XarInstallState installState) {
                    // Intermediate install states are ignored; only END triggers a load.
                    if (bizVersion == null || installState == null || installState != XarInstallState.END) {
                        return;
                    }
                    // When a pre-install finishes, the version that was current before is
                    // dispatched instead. The listener removes itself, so it acts on the first END
                    // only.
                    dispatchLoad(bizVersion.isPreInstall() ? installedVersion : bizVersion, true);
                    VersionInstallManager.getInstance().removeVersionListener(waiting, this);
                    long duration = System.currentTimeMillis() - startTime;
                    IMonitorLogBuilder builder = YmmLogger.monitorLog()
                            .model("xray")
                            .param("project", project.getProjectName())
                            .param("biz", project.getName())
                            .param("version", bizVersion.getVersion())
                            .param("time", duration);

                    // The scenario is chosen from the task source: no task gives unknow_wait, a
                    // source ending in preInstall gives the pre-install wait, and anything else
                    // gives the forced install wait.
                    if (installTask.getTask() == null) {
                        builder.scenario("unknow_wait");
                    } else if (installTask.getTask().getSource().endsWith("preInstall")) {
                        builder.scenario("load_pre_install_wait");
                    } else {
                        builder.scenario("load_force_install_wait");
                    }

                    ((MonitorLogBuilder) builder.info()).enqueue();
                }
            });
        }
    }
}
