/*
 * Shared base for the loaders. It builds DownloadRequest results tagged assets or sdcard, each
 * stamped with this loader's session id and storing the version string in filePath. Subclasses
 * choose which version to use and call these builders. runOnMainThread gives them one way to reach
 * the UI thread, and reportLoadFail sends a failure to two tracking channels.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import java.io.File;
import java.util.UUID;

import app.base.AppContext2;
import app.base.Logger;
import app.text.PresetLoader;
import app.text.ViewUtils;
import app.version.BizVersion;
import app.version.XRayBiz;
import xray.model.DownloadRequest;
import xray.model.PackageManifest;
import app.monitor.EventTracker;

public class BaseXarLoader {
    public interface LocalLoadCallback {
        //没有本地版本
        void onNoLocalVersion();
        //加载完成
        void onLocalVersionReady(String path, String session, PackageManifest manifest);
        //等待待安装的版本
        void onWaitingInstall();
    }

    /**
     * AsyncXarLoader both implements this interface and forwards each call to another instance of
     * it.
     */
    public interface LoadingListener {
        void hideLoading();
        void onLoaded(boolean result, DownloadRequest rQueryV5Result);
        void showLoading();
        void updateLoadingProgress(int progress, float current, float total);
    }

    /**
     * Created lazily by runOnMainThread the first time a post is needed.
     */
    public Handler mainHandler;
    /**
     * One id per loader instance, shared by every result it builds.
     */
    public String sessionId = UUID.randomUUID().toString();
    public XRayBiz project;
    public boolean verifyOnLoad;

    public BaseXarLoader(XRayBiz project, boolean verifyOnLoad) {
        this.project = project;
        this.verifyOnLoad = verifyOnLoad;
    }

    /**
     * With null, the version string comes from PresetLoader and meta is resolved in product mode.
     * Otherwise the given version supplies both. The project directory goes into the constructor.
     */
    public DownloadRequest createAssetsResult(BizVersion bizVersion) {
        BizVersion target = bizVersion;
        DownloadRequest result = new DownloadRequest("assets", sessionId, project.getDirPath(), null);
        if (target == null) {
            result.filePath = PresetLoader.getInstance().getPresetVersion(project);
            result.meta = project.productMode().version(result.filePath);
        } else {
            result.filePath = target.getVersion();
            result.meta = target;
        }
        Logger.log(getClass().getSimpleName(), "use assets version: " + result.meta.getVersionName());
        return result;
    }

    /**
     * Requires a non-null version. A failure is reported when the built request has an empty
     * pluginName or the file is missing, but the request is still returned.
     */
    public DownloadRequest createLocalResult(BizVersion bizVersion) {
        BizVersion target = bizVersion;
        File file = new File(target.getFilePath());

        Logger.log(getClass().getSimpleName(), "use local version " + target.getVersionName() + "  path:" + target.getFilePath()+ "; exitsts: = " + file.exists());
        PackageManifest manifest = null;
        if (verifyOnLoad) {
            target.loadManifest();
            manifest = target.getPackageInfo().manifest;
        }

        DownloadRequest result = new DownloadRequest("sdcard", sessionId, target.getFilePath(), manifest);
        result.filePath = target.getVersion();
        result.meta = target;

        if(ViewUtils.isEmpty(result.pluginName)||!file.exists()){
            reportLoadFail(target.getVersion());
        }
        return result;
    }

    /**
     * Returns null and shows a toast on the main thread when nothing is installed; unlike
     * createLocalResult, it reports no failure.
     */
    public DownloadRequest createTestResult() {
        BizVersion bizVersion = project.getCurrentMode().getCurrentVersion();
        if (bizVersion == null || !bizVersion.isInstalled()) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext2.getContext(), "友情提示：" + project.getName() + " [ " + project.getProjectName() + " ] 开启了测试模式，但没有安装任何版本，请移步X-Ray配置面板进行安装~~~", Toast.LENGTH_LONG).show();
                }
            });
            return null;
        }

        File file = new File(bizVersion.getFilePath());

        Logger.log(getClass().getSimpleName(), "use local version " + bizVersion.getVersionName() + "  path:" + bizVersion.getFilePath()+ "; exitsts: = " + file.exists());
        PackageManifest manifest = null;
        if (verifyOnLoad) {
            bizVersion.loadManifest();
            manifest = bizVersion.getPackageInfo().manifest;
        }

        DownloadRequest result = new DownloadRequest("sdcard", sessionId, bizVersion.getFilePath(), manifest);
        result.filePath = bizVersion.getVersion();
        result.meta = bizVersion;
        return result;
    }

    /**
     * Runs the task inline on the main thread; from other threads it is posted, and tasks posted
     * to the one handler run in order.
     */
    public void runOnMainThread(Runnable task) {
        if (task == null) return;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            if (mainHandler == null) {
                mainHandler =  new Handler(Looper.getMainLooper());
            }
            mainHandler.post(task);
        }
    }

    /**
     * Does nothing without a project; otherwise it logs to the monitor and to the event tracker,
     * which includes the version.
     */
    public void reportLoadFail(final String version){
        if (project==null) {
            return;
        }
        YmmLogger.monitorLog()
                .model("xray")
                .scenario("load_fail")
                .param("project", project.getProjectName())
                .param("biz", project.getName())
                .info().enqueue();
        EventTracker.getInstance().module("xray").builder()
                .event("xray_biz_load_fail")
                .param("tag", getClass().getSimpleName())
                .param("project", project.getProjectName())
                .param("biz", project.getName())
                .param("version", version)
                .param("reason", "no local version.")
                .report();
    }
}
