/*
 * Represents one named component project: its install root under the app's files directory, its
 * cache path and config file, and access to its business modules. Each load entry point wraps a
 * named module in a different loader: plugin, dispatcher, async, local-check or combined-publish.
 * It either returns that loader's DownloadRequest or routes results to a listener. Installed and
 * downloaded checks, module lists and uninstall are delegated to PresetLoader, PribeRexManager
 * and VersionUninstaller. A project's identity is its name alone.
 */
package app.version;

import android.text.TextUtils;

import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import app.priberex.PribeRex;
import app.priberex.PribeRexManager;
import app.priberex.CombVersion;
import app.base.AppContext2;
import app.crm.resource.PlatformResourceLoader;
import app.crm.resource.ResourceCallback;
import app.text.PresetLoader;
import app.text.ViewUtils;
import app.uninstall.VersionUninstaller;
import app.util.AsyncXarLoader;
import app.util.PribeRexLoader;
import app.util.BaseXarLoader;
import app.util.LocalXarLoader;
import app.util.PluginXarLoader;
import app.util.XRayConfig;
import app.util.XarLoadDispatcher;
import xray.model.DownloadRequest;
import xray.model.PackageInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class XRayProject {
    public static final String TAG = "XRayProject";
    public String name; // 组件名称
    public String rootPath; // 最终储存位置，一般在/data/data/packagename/files/目录下
    public File rootDir;// 根文件夹
    public String cachePath; // 储存路径

    public XRayProject() {
    }

    /**
     * For example, name "shop" gives rootPath <files dir>/xray/shop and cachePath <xray dir
     * name>/shop.
     */
    public XRayProject(String name) {
        this.name = name;
        this.rootPath = AppContext2.get().getFilesDir() + File.separator + "xray" + File.separator + name;
        this.rootDir = new File(rootPath);
        this.cachePath = XRayConfig.getXrayDirName() + File.separator + name;
    }

    @Deprecated
    public void legacyHook(String projectName, String xarDirectory) {
    }

    public String getConfigPath() {
        // For example, name "shop" gives <cachePath>/shop.json.
        return getCachePath() + File.separator + this.name + ".json";
    }

    public String getCachePath() {
        return this.cachePath;
    }


    /**
     * Creates a new XRayBiz on every call; the instances compare equal by project and name, not by
     * reference.
     */
    public XRayBiz getBiz(String bizName) {
        return new XRayBiz(this, bizName);
    }

    public List<XRayBiz> getLocalBizs() {
        // Returns null, not an empty list, when the root directory is missing, so callers must
        // check for null. Every non-empty entry name becomes a module, files included, because
        // list() does not filter by type.
        if (rootDir.exists() && rootDir.isDirectory()) {
            String localBizs[] = rootDir.list();
            List<XRayBiz> xRayBizs = new ArrayList<>();
            for (String bizName : localBizs) {
                if (!TextUtils.isEmpty(bizName)) {
                    xRayBizs.add(getBiz(bizName));
                }
            }
            return xRayBizs;
        }
        return null;
    }

    @Deprecated
    public List<String> getBizNames() {
        return XRayConfig.getPresetGroups(name);
    }


    public String getRootPath() {
        return rootPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || XRayProject.class != o.getClass()) return false;
        XRayProject xrayProject = (XRayProject) o;
        // Only the name counts, so two projects with the same name are equal whatever their paths.
        return Objects.equals(name, xrayProject.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    /**
     * 对应资源的name
     */
    public String getName() {
        return this.name;
    }

    @Deprecated
    public DownloadRequest loadBizSync(String bizName, boolean isProductMode) {
        XRayBiz xRayBiz = getBiz(bizName);
        PluginXarLoader xarLoader = new PluginXarLoader(xRayBiz, isProductMode);
        // Same setup as loadBizLegacy: a plugin loader switched to mode 1 before it loads.
        xarLoader.setMode(1);
        return xarLoader.load();
    }

    @Deprecated
    public void loadBizCallback(String bizName, boolean isProductMode, BaseXarLoader.LocalLoadCallback localCallback) {
        XRayBiz xRayBiz = getBiz(bizName);
        // Results go to localCallback through the dispatcher rather than through a return value.
        XarLoadDispatcher xarLoader = new XarLoadDispatcher(xRayBiz, isProductMode, localCallback);
        xarLoader.load();
    }

    public void loadBiz(String bizName, boolean isProductMode, BaseXarLoader.LoadingListener listener) {
        XRayBiz xRayBiz = getBiz(bizName);
        // Runs asynchronously: progress and results reach the listener, and nothing is returned.
        AsyncXarLoader asyncXarLoader = new AsyncXarLoader(xRayBiz, isProductMode, listener);
        asyncXarLoader.load();
    }

    /**
     * 加载业务插件.
     *
     * @param bizName .
     */
    @Deprecated
    public DownloadRequest loadBizLegacy(String bizName, boolean isProductMode) {
        XRayBiz xRayBiz = getBiz(bizName);
        PluginXarLoader xarLoader = new PluginXarLoader(xRayBiz, isProductMode);
        xarLoader.setMode(1);
        return xarLoader.load();
    }

    /**
     * 通过LocalXarLoader加载业务包
     *
     * @param bizName       .
     * @param isProductMode .
     * @see LocalXarLoader
     */
    public DownloadRequest loadBizWithCheck(String bizName, boolean isProductMode) {
        XRayBiz bizModule = getBiz(bizName);
        LocalXarLoader localXarLoader = new LocalXarLoader(bizModule, isProductMode);
        DownloadRequest downloadRequest = localXarLoader.load2();
        return downloadRequest;
    }

    /**
     * 注册更新回调
     */
    public void registerUpdate(XarLoadDispatcher.LoadResultListener listener) {
        // A new dispatcher is created for each registration, and the listener is attached to it.
        XarLoadDispatcher dispatcher = new XarLoadDispatcher();
        dispatcher.attachCallback(listener);
    }

    /**
     * @param bizName .
     */
    public DownloadRequest loadOnline(String bizName) {
        XRayBiz xRayBiz = getBiz(bizName);
        // Always passes false for the product-mode flag.
        PluginXarLoader xarLoader = new PluginXarLoader(xRayBiz, false);
        return xarLoader.load();
    }

    @Deprecated
    public DownloadRequest loadOnlineForced(String bizName, boolean isProductMode) {
        XRayBiz xRayBiz = getBiz(bizName);
        PluginXarLoader xarLoader = new PluginXarLoader(xRayBiz, isProductMode);
        return xarLoader.load();
    }

    public DownloadRequest loadInitial(String bizName) {
        XRayBiz xRayBiz = getBiz(bizName);
        // Uses the combined-publish loader, again with the product-mode flag set to false.
        PribeRexLoader combLoader = new PribeRexLoader(xRayBiz, false);
        return combLoader.load();
    }

    //环境切换的清理
    public void cleanup(int envType) {
        // Passes envType straight to setProductMode on a new dispatcher.
        new XarLoadDispatcher().setProductMode(envType);
    }

    /**
     * 上报业务模块异步加载中途退出的埋点
     *
     * @param bizName
     */
    public void trackAsyncLoadQuit(String bizName) {
        // An empty name sends no event. Otherwise a monitor event is sent with the project and
        // module names.
        if (TextUtils.isEmpty(bizName))
            return;
        MBTracker.create(new TrackerModuleInfo("app")
                .setSubModule("xray"))
                .monitor("xray"
                        , "xar_async_load_quit_loading", MonitorEvent.INFO)
                .param("project", name)
                .param("biz", bizName)
                .track();
    }

    /**
     * 设置组件回调
     *
     * @param bizName
     * @param callback
     */
    public void setCallback(String bizName, ResourceCallback callback) {
        if (ViewUtils.isEmpty(bizName)) return;
        if (callback == null) return;
        // Stored under the module key, for example "shop-cart". An empty name or a null callback
        // stores nothing.
        PlatformResourceLoader.loaders.put(getBiz(bizName).getKey(), callback);
    }


    /**
     * 删除组件
     *
     * @param bizVersion
     */
    public void uninstall(BizVersion bizVersion) {
        // Always passes true as the second argument to uninstall.
        VersionUninstaller.getInstance().uninstall(bizVersion, true);
    }

    public boolean isBizInstalled(String bizName) {
        // An empty project name counts as not installed, without checking the disk.
        if (!isValid()) {
            return false;
        }
        return getBiz(bizName).isInstalled();
    }

    public boolean hasDownloaded(String bizName) {
        if (TextUtils.isEmpty(bizName))
            return false;
        // Returns false when no current combined publish exists or it has no entry for this
        // module. Otherwise the entry's isDownloaded decides.
        PribeRex comb = PribeRexManager.getInstance().getOrLoadCurrentComb();
        if (comb == null) {
            return false;
        }
        BizVersion item = comb.findVersion(getBiz(bizName));
        if (item == null) {
            return false;
        }
        return item.isDownloaded();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }

    public List<XRayBiz> getBizList() {
        List<XRayBiz> bizs = new ArrayList<>();
        PribeRex comb = PribeRexManager.getInstance().loadPresetPribeRex();
        // When the preset combined publish is missing or empty, modules come from the preset
        // package infos for this project. Null or invalid entries are skipped.
        if (comb == null || ViewUtils.isEmptyCollection(comb.items)) {
            //通过PresetLoader获取预置包对应的biz列表。
            List<PackageInfo2> packageInfos = PresetLoader.getInstance().getPresetInfos(this);
            if (ViewUtils.isNotEmptyCollection(packageInfos)) {
                for (PackageInfo2 item : packageInfos) {
                    if (item == null) continue;
                    if (!item.valid()) continue;
                    bizs.add(getBiz(item.biz));
                }
            }
        } else {
            // Otherwise only valid entries whose project equals this name are kept.
            for (CombVersion item : comb.items) {
                if (item == null) continue;
                if (!item.isValid()) continue;
                if (!this.name.equals(item.project)) continue;
                bizs.add(getBiz(item.biz));
            }
        }
        // Always a list, possibly empty, never null.
        return bizs;
    }


}
