/*
 * Resolves which package version of a biz to load and hands the result to a LoadingListener,
 * downloading it in the background when needed. load() branches on the mode name. Product mode,
 * and any unknown mode, reads the current combined publish or, when there is none, the cached
 * single-version info. It then uses an assets or installed on-disk version directly, or queues a
 * download whose SyncListener drives progress updates and finishAsyncLoad. Every listener callback
 * goes through runOnMainThread. showLoading stamps loadStartTime so that hideLoading can report
 * how long loading was shown.
 */
package app.util;

import android.text.TextUtils;

import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import app.base.AppContext2;
import app.base.Logger;
import app.priberex.PribeRex;
import app.priberex.PribeRexManager;
import app.priberex.VersionCache;
import app.text.AppRestarter;
import app.version.BizVersion;
import app.version.XRayBiz;
import sync.SyncListener;
import sync.SyncScheduler;
import xray.model.DownloadRequest;
import xray.model.PackageInfo2;
import xray.model.ProgressTracker;
import xray.report.XrayReporter;
import install.BizDownloader;
import install.CombInstaller;

public class AsyncXarLoader extends BaseXarLoader implements BaseXarLoader.LoadingListener {
    public static final String TAG = "g";

    /**
     * Set by showLoading and read by hideLoading; the difference is reported as loading_time.
     */
    public long loadStartTime;

    /**
     * Receives every outcome; load() returns without any callback when this is null.
     */
    public LoadingListener listener;

    public AsyncXarLoader(XRayBiz project, boolean verifyOnLoad, LoadingListener listener) {
        super(project, verifyOnLoad);
        this.listener = listener;
    }

    /**
     * A result counts as loadable when it carries a non-empty pluginName or its meta version
     * reports installed; a null result is never loadable, but onLoaded still receives it.
     */
    private boolean isLoadable(DownloadRequest result) {
        return result != null && (!TextUtils.isEmpty(result.pluginName) || (result.meta != null && result.meta.isInstalled()));
    }

    /**
     * Shows loading before queueing, and captures the start time so that the reported cost covers
     * both queue wait and download.
     */
    private void startDownload(final BizVersion version, final PackageInfo2 packageInfo){
        final long startTime = System.currentTimeMillis();
        showLoading();

        final SyncListener syncListener =  new SyncListener() {
            //同步结束回调
            @Override
            public void onBizSyncEnd(boolean success) {
                // Receives the version and package info captured by startDownload, so the
                // completion check looks at the same version that was queued.
                finishAsyncLoad(version,packageInfo,success,startTime);
            }

            @Override
            public void onAllSyncEnd() {
            }

            @Override
            public void updateProgress(BizVersion version) {
                reportProgress(version);
            }
        };
        CombInstaller versionTask = new CombInstaller(version);
        // URL, md5 and expected size all come from the cached package info, so callers must pass
        // info whose url is non-empty.
        BizDownloader bizDownloader = new BizDownloader(packageInfo.url,packageInfo.md5,version,syncListener);
        bizDownloader.setRetryCount(5);
        bizDownloader.setPackageSize(packageInfo.packageSize);
        versionTask.setDownloader(bizDownloader);
        // addFirst puts this task ahead of work already queued. SyncerTask reports the installer's
        // success back through the same syncListener.
        SyncScheduler.getInstance().addFirst(new SyncerTask(versionTask,syncListener));
    }

    /**
     * Example: with no comb and cached info that has an empty url, the preset assets version is
     * used. With a url and that version installed, the local copy is used. With a url and nothing
     * installed, a download starts and the result arrives later through finishAsyncLoad.
     */
    private void loadFromProductMode2() {
        PribeRex pribeRex =  PribeRexManager.getInstance().getOrLoadCurrentComb();
        if (pribeRex == null) {
            Ymmlog.i(TAG, "loadFromProductMode()::: pribeRex is null.");
            PackageInfo2 packageInfo = VersionCache.getInstance().getVersion(project);
            if (packageInfo == null) {
                Logger.log(TAG, "loadFromProductMode():::  config is null.");
                onLoaded(false, null);
                return;
            }
            if (TextUtils.isEmpty(packageInfo.url)){
                // Passing null makes createAssetsResult fall back to the preset version.
                onLoaded(true, createAssetsResult(null));
            }else {
                // Builds the product-mode version object from the cached version string, so the
                // isInstalled check below refers to that exact version.
                BizVersion version = project.productMode().version(packageInfo.version);
                if (version.isInstalled()){
                    //发现本地版本，直接使用来自 sdcard 的 version.
                    DownloadRequest result = createLocalResult(version);
                    onLoaded(isLoadable(result), result);
                }else {
                    //启动异步下载
                    startDownload(version,packageInfo);
                }
            }
            return;
        }
        BizVersion version = pribeRex.findVersion(project);
        if (version == null) {
            Logger.log(TAG, "loadFromProductMode()::: installedVersion is null.");
            onLoaded(false, null);
        } else if (version.isAssets()){
            onLoaded(true, createAssetsResult(version));
        }else {
            // Cached info is only used to judge a pre-download hit: it matches when it has a url
            // and names the same version as the comb.
            PackageInfo2 packageInfo = VersionCache.getInstance().getVersion(project);

            if (version.isInstalled()) {
                //发现本地版本，直接使用来自 sdcard 的 version.
                DownloadRequest result = createLocalResult(version);
                onLoaded(isLoadable(result), result);
                // The version is already installed locally and matches the cache, so this is
                // recorded as a pre-download hit.
                if (packageInfo != null && !TextUtils.isEmpty(packageInfo.url) && packageInfo.version.equals(version.getVersion())) {
                    XrayReporter.reportPreDownloadHit(project, true);
                    XrayReporter.reportPreDownloadLoad(version, true);
                    reportPreDownloadHitRate(true);
                }
            } else {
                //异步下载
                if (packageInfo != null && !TextUtils.isEmpty(packageInfo.url) && packageInfo.version.equals(version.getVersion())) {
                    XrayReporter.reportPreDownloadHit(project, false);
                    reportPreDownloadHitRate(false);
                    startDownload(version,packageInfo);
                }else {
                    Logger.log(TAG, "loadFromProductMode()::: load error.");
                    onLoaded(false, null);
                }
            }
        }
    }

    /**
     * createTestResult returns null when nothing is installed, which isLoadable turns into a
     * failed load.
     */
    private void loadFromTestMode() {
        DownloadRequest result = createTestResult();
        onLoaded(isLoadable(result), result);
    }

    /**
     * Only reports when the bucket check passes; the hit is sent as 1 or 0.
     */
    private void reportPreDownloadHitRate(boolean hit){
        if (AppRestarter.isBucketInRange(0, 1000)) {
            MBTracker.create(new TrackerModuleInfo("app").setSubModule("xray"))
                    .monitor("xray", "pre_download_hit_rate", MonitorEvent.INFO)
                    .param("hit_result",hit?1:0)
                    .track();
        }
    }

    /**
     * Synchronized so that completions are handled one at a time. Download success alone is not
     * trusted: the version must also report installed. The pre-download load report receives that
     * final flag in both branches.
     */
    private synchronized void finishAsyncLoad(BizVersion version, PackageInfo2 packageInfo, boolean success, long startTime) {
        hideLoading();
        XrayReporter.reportPreDownloadCost(project, System.currentTimeMillis() - startTime);
        //取已经下载好的
        boolean installed = success && version.isInstalled();
        if (installed) {
            onLoaded(true, createLocalResult(version));
        } else{
            //异步下载失败
            MBTracker.create(new TrackerModuleInfo("app").setSubModule("xray"))
                    .monitor("xray", "xar_async_load_fail", MonitorEvent.INFO)
                    .param("project",project.getProjectName())
                    .param("biz",project.getName())
                    .track();
            Logger.log(TAG, "xar async load fail.");
            onLoaded(false, null);
        }
        XrayReporter.reportPreDownloadLoad(version, installed);
    }

    /**
     * Skips the update when the version has no tracker; sizes are read in KB.
     */
    private void reportProgress(BizVersion version){
        ProgressTracker tracker = version.getProgressTracker();
        if (tracker == null){return;}
        int progress = version.getProgress();
        float currentSize = tracker.getCurrent("KB");
        float totalSize = tracker.getTotal("KB");
        updateLoadingProgress(progress, currentSize, totalSize);
    }

    @Override
    public void hideLoading() {
        // Measures the time since showLoading set loadStartTime.
        long time = System.currentTimeMillis() - loadStartTime;
        MBTracker.create(new TrackerModuleInfo("app").setSubModule("xray"))
                .monitor("xray", "xar_async_load_show_loading_time", MonitorEvent.INFO)
                .param("project",project.getProjectName())
                .param("biz",project.getName())
                .param("loading_time",time)
                .track();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.hideLoading();
            }
        });
    }

    /**
     * An invalid or null project fails at once. The dev branch applies only when the app is
     * debuggable, the mode is dev and this is the plugin project; it reports failure so that the
     * package is loaded from a local push or the debug panel instead.
     */
    public void load() {
        if (listener == null) {
            Logger.log(TAG, "mListener is null.");
            return;
        }

        if (project == null || !project.isValid()) {
            onLoaded(false, null);
            return;
        }

        String modeName = project.getModeName();
        if ("product".equals(modeName)) {
            loadFromProductMode2();
        } else if ("test".equals(modeName)) {
            loadFromTestMode();
        } else if (XRayConfig.checkDebuggable(AppContext2.getContext()) && "dev".equals(modeName) && XRayManager.getPluginName().equals(project.getProjectName())) {
            Ymmlog.i(TAG, String.format("%s is in dev mode. 安卓原生插件采用本地Push 或 Debug面板加载插件安装的包.", project.getKey()));
            onLoaded(false, null);
        } else {
            loadFromProductMode2();
        }
    }

    /**
     * Delivers the result immediately on the main thread, and posts it from any other thread.
     */
    @Override
    public void onLoaded(final boolean loaded, final DownloadRequest result) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(loaded, result);
            }
        });
    }

    @Override
    public void showLoading() {
        MBTracker.create(new TrackerModuleInfo("app").setSubModule("xray"))
                .monitor("xray", "xar_async_load_show_loading", MonitorEvent.INFO)
                .param("project", project.getProjectName())
                .param("biz", project.getName())
                .track();
        // Stamped after the tracking event, so the measured time starts when the UI is asked to
        // show loading.
        loadStartTime = System.currentTimeMillis();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.showLoading();
            }
        });
    }

    @Override
    public void updateLoadingProgress(final int progress, final float current, final float total) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.updateLoadingProgress(progress, current, total);
            }
        });
    }
}
