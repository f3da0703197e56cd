/*
 * Runs one remote release check and applies it: execute checks connectivity, requestSyncData
 * fetches the comb status, and applyResult installs each listed package before finishSync notifies
 * loaders and the listener and runs cleanup. While a result is applied, PublishState points at
 * this syncer and the syncer's listener points at PublishState's info; finishSync clears both.
 * ProgressTracker receives the check outcome, downloaded bytes and a final result of 1 or -1. The
 * new comb publish is recorded only when every package succeeds.
 */
package sync;

import android.text.TextUtils;
import android.util.Log;

import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.util.NetworkUtil;

import app.priberex.PribeRex;
import app.priberex.PribeRexHelper;
import app.priberex.PribeRexManager;
import app.priberex.PublishState;
import app.priberex.RollbackManager;
import app.priberex.VersionCache;
import app.crm.resource.PlatformResourceLoader;
import app.brivabex.DiffPatcher;
import app.text.ViewUtils;
import app.util.XRayConfig;
import app.util.XRayManager;
import app.version.BizVersion;
import app.version.XRayProject;
import app.xray.upgrade.XRayCheckUpgradeModel;
import app.base.AppContext2;
import app.base.Logger;
import app.progress.ProgressTracker;
import install.BizDownloader;
import install.CombInstaller;
import release.model.CombStatusResponse;
import app.cache.CacheCleaner;
import xray.XrayApiUtil;
import xray.core.XRayUiListener;
import xray.model.PackageInfo2;
import xray.report.XrayReporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HttpSyncer extends Syncer {

    public static final String TAG = "HttpSyncer";

    public List<XRayProject> syncItems = null;
    public boolean fullSync = false;
    public boolean incremental = false;

    public HttpSyncer(List<XRayProject> syncItems) {
        this(false, syncItems);
    }

    public HttpSyncer(boolean fullSync, List<XRayProject> syncItems) {
        this(fullSync, false, syncItems);
    }

    public HttpSyncer(boolean fullSync, boolean incremental, List<XRayProject> syncItems) {
        this.fullSync = fullSync;
        this.syncItems = syncItems;
        this.incremental = incremental;
    }

    /**
     * True when any non-empty platform key in the rollback map is set to true; a null response or
     * an empty map gives false.
     */
    private boolean hasRollback(CombStatusResponse info) {
        if (info == null) {
            return false;
        }
        Map<String, Boolean> rollbacks = info.rollback;
        if (rollbacks != null && rollbacks.size() != 0) {
            for (String platform: rollbacks.keySet()) {
                if (ViewUtils.isEmpty(platform)) {
                    continue;
                }
                if (rollbacks.get(platform)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void notifyAutoRelease(CombStatusResponse info) {
        // Only debuggable builds with a registered XRayUiListener receive the auto-release flag.
        if (XRayConfig.checkDebuggable(AppContext2.get()) && ApiManager.getImpl(XRayUiListener.class) != null) {
            ApiManager.getImpl(XRayUiListener.class).setEnabled(info.existNewAutoReleaseComb);
        }
    }

    private void updateSyncState(boolean updateSuccess) {
        ProgressTracker.getInstance().setSyncResult(updateSuccess ? 1 : -1);
    }

    /**
     * Called for success, failure and empty results alike; info is null when the request failed.
     */
    private void finishSync(CombStatusResponse info, boolean upgradeSuccess, List<String> downlaoded) {
        boolean rollback = hasRollback(info);
        // Loaders are told only when something changed, through a rollback or a completed upgrade.
        if (rollback || upgradeSuccess) {
            PlatformResourceLoader.notifyLoaders(rollback, downlaoded);
            if (rollback) {
                RollbackManager.getInstance().markShowDialog(info.rollbackShowDialog);
            }
            RollbackManager.getInstance().scheduleCheck();
        }
        // The listener is notified before it and the PublishState links are cleared, so it still
        // receives onAllSyncEnd.
        if (listener != null) {
            listener.onAllSyncEnd();
        }
        PublishState.getInstance().setListener(null);
        setListener(null);
        PublishState.getInstance().setConfig(null);

        clearCurrent();
        // 预下载
        PribeRexHelper.preDownload(info);
        // 缓存清理
        CacheCleaner.clean();
        // 标记现有资源中无效的插件
        PribeRexManager.getInstance().markUnusedPlugins();
    }

    private void applyResult(CombStatusResponse info) {
        // Converts the server's interval to milliseconds, for example 600 seconds becomes 600000.
        XRayManager.onVersionChanged(info.durationInSeconds * 1000L);
        // Publishes this syncer as the active config and takes PublishState's info as listener,
        // which is then passed to each downloader.
        PublishState.getInstance().setConfig(this);
        setListener(PublishState.getInstance().getInfo());

        // 设置自动发布comb通知
        notifyAutoRelease(info);
        // Plugin switches and rollbacks are applied before the empty-list check, so they take
        // effect even when nothing needs installing.
        applyRollback(info);

        if (ViewUtils.isEmptyCollection(info.list)) {
            // With nothing to install, a preset comb equal to the current one means no update was
            // needed; a difference is reported as a comb change.
            if (Objects.equals(PribeRexManager.getInstance().loadPresetPribeRex(), PribeRexManager.getInstance().getOrLoadCurrentComb())) {
                ProgressTracker.getInstance().onCheckFinished(false, 0.0F);
            } else {
                ProgressTracker.getInstance().onCombChanged();
            }
            finishSync(info, false, null);
            return;
        }
        ProgressTracker.getInstance().onCheckFinished(true, info.totalPackageSize);

        PribeRex newPublish = PribeRex.fromCombTable(info);
        PublishState.getInstance().setListener(newPublish);

        // 下载安装包
        List<String> downloaded = new ArrayList<>();
        // Fills downloaded with project-biz names while installing; the result is false as soon as
        // any package fails.
        boolean upgradeSuccess = installCombs(info, downloaded);
        if (upgradeSuccess) {
            // 上报到达的combId
            XrayReporter.reportCombArrival(newPublish);
            PribeRexManager.getInstance().installPribeRex(newPublish);
        }

        updateSyncState(upgradeSuccess);

        finishSync(info, upgradeSuccess, downloaded);
    }

    private void applyRollback(CombStatusResponse info) {
        // 插件开关
        PribeRexManager.getInstance().updatePluginSwitches(info.rollback);
        // 插件回滚
        PribeRexHelper.handleRollback(info);
    }

    private void clearCurrent() {
        XrayReporter.reportCurrentVersions(PribeRexManager.getInstance().getOrLoadCurrentComb());
    }

    private void requestSyncData() {
        CombStatusResponse info = null;
        try {
            // Any exception, including a network failure, is logged and leaves info null, which
            // then takes the failure path below.
            info = XrayApiUtil.queryReleaseWithOptions(fullSync, incremental, syncItems).execute().body();
        } catch (Exception e) {
            Logger.error(TAG, Log.getStackTraceString(e));
        }

        // 上报请求到的结果
        XrayReporter.reportRequestLimit(info);

        // A null or unsuccessful response is reported as a request error, marks the sync failed
        // and still runs finishSync, so the listener gets onAllSyncEnd.
        if (info == null || !info.isSuccess()) {
            XrayReporter.reportUpgradeRequestError(info, TAG);
            updateSyncState(false);
            finishSync(info, false, null);
        } else {
            applyResult(info);
        }

    }

    /**
     * Walks every package of every project in order and stops at the first failure; with project A
     * holding b1 and b2 and project B holding b3, a failed b2 means b3 is never tried and false is
     * returned.
     */
    private boolean installCombs(CombStatusResponse info, List<String> downlaoded) {
        boolean upgradeResult = true;
        for(CombStatusResponse.BizGroup project: info.list) {
            for(CombStatusResponse.BizGroup.BizPackage biz: project.bizDetailList) {
                PackageInfo2 dirtyVersion = VersionCache.getInstance().getVersion(XRayManager.getBundle(project.project).getBiz(biz.biz));
                // A package whose cached version already has a URL and equals the target version
                // is skipped with no progress or listener callback.
                if (dirtyVersion != null
                        && !TextUtils.isEmpty(dirtyVersion.url)
                        && dirtyVersion.version.equals(biz.version)) {
                    continue;
                }
                boolean isDiffPatchSuccess = false;
                // mode 1: 差分包，mode 0: 整包
                if (biz.mode == 1) {
                    DiffPatcher patcher = new DiffPatcher(project.project, biz);
                    isDiffPatchSuccess = patcher.patch();
                }
                // Any mode other than 1, or a failed patch, falls back to a full download and
                // install; mode 1 with a failed patch still downloads biz.url.
                if (biz.mode == 0 || !isDiffPatchSuccess) {
                    BizVersion version = XRayManager.getBundle(project.project).getBiz(biz.biz).versionBuilder().withVersion(biz.version);
                    CombInstaller installer = new CombInstaller(version, biz.combId, biz.forceUpdate == 1);
                    BizDownloader downloader = new BizDownloader(biz.url, biz.md5, version, listener);
                    downloader.setPackageSize(biz.packageSize);
                    installer.setDownloader(downloader);

                    isDiffPatchSuccess = installer.install();
                }
                // At this point isDiffPatchSuccess holds this package's overall result, whether
                // patched or fully installed.
                upgradeResult = upgradeResult && isDiffPatchSuccess;
                // A name is recorded whenever a full URL or a base-and-diff URL pair exists, even
                // if this package failed.
                if (ViewUtils.isNotEmpty(biz.url) || (ViewUtils.isNotEmpty(biz.basePackUrl) && ViewUtils.isNotEmpty(biz.brivaBexUrl))) {
                    String cleanBizName = project.project + "-" + biz.biz;
                    downlaoded.add(cleanBizName);
                }
                // Bytes count toward progress only for successful packages that have a
                // full-package URL.
                if (isDiffPatchSuccess && !ViewUtils.isEmpty(biz.url)) {
                    ProgressTracker.getInstance().addDownloadedSize(biz.packageSize);
                }
                if (listener != null) {
                    listener.onBizSyncEnd(isDiffPatchSuccess);
                }
                if (!isDiffPatchSuccess) {
                    Logger.info(TAG, "some biz download fail or install fail, interrupt the other biz download or install.");
                    break;
                }
            }
            if (!upgradeResult) {
                break;
            }
        }
        Logger.info(TAG, "comb install result = " + upgradeResult);
        return upgradeResult;
    }


    @Override
    public void execute() throws IOException {
        Logger.log(TAG, "sync run " + toString());
        // The upgrade model is set before the network check, so it is replaced even when the check
        // fails.
        ProgressTracker.getInstance().setUpgradeModel(new XRayCheckUpgradeModel());

        if (!NetworkUtil.isNetworkAvaible(AppContext2.get())) {
            Logger.info(TAG, "很遗憾，网络开小差了~~~");
            // Without a network the sync is marked failed and the method returns without
            // finishSync, so onAllSyncEnd is not called.
            updateSyncState(false);
            return;
        }

        requestSyncData();

    }
}
