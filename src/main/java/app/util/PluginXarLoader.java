/*
 * Synchronously resolves the package to load for a plugin-style biz, with two product strategies
 * chosen by the mode field. The default strategy requires an installed comb version and returns
 * null otherwise. It has one exception: the plugin project may fall back to a preset marker
 * request. The legacy strategy always falls back to assets. Test mode and the debuggable dev case
 * behave as in AsyncXarLoader.
 */
package app.util;

import android.text.TextUtils;

import com.lorvonix.lib.log.statistics.Ymmlog;

import java.util.Map;

import app.base.AppContext2;
import app.base.Logger;
import app.priberex.PribeRex;
import app.priberex.PribeRexManager;
import app.priberex.VersionCache;
import app.version.BizVersion;
import app.version.XRayBiz;
import xray.model.DownloadRequest;
import xray.model.PackageInfo2;
import xray.report.XrayReporter;

public class PluginXarLoader extends BaseXarLoader {
    public static final String TAG = "m";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_LEGACY = 1;

    /**
     * Any value other than MODE_LEGACY selects loadInstalled.
     */
    public int mode = MODE_DEFAULT;

    public PluginXarLoader(XRayBiz project, boolean verifyOnLoad) {
        super(project, verifyOnLoad);
    }

    /**
     * A null comb, a missing or uninstalled version and a non-plugin project all give null. Only
     * the plugin project, and only when its name is in the last-used plugin versions, gets an
     * assets request with filePath "-1", empty session and dir, and no meta.
     */
    private DownloadRequest loadInstalled(){
        PribeRex pribeRex =  PribeRexManager.getInstance().getOrLoadCurrentComb();
       if (pribeRex == null) {
           return null;
       }
        DownloadRequest result = null;
        BizVersion bizVersion = pribeRex.findVersion(project);

        if (bizVersion == null) {
            if (XRayManager.getPluginName().equals(project.getProjectName())) {
                //说明这个插件的批次版本 已经不是 X-Ray 的 comb-publish
                //获取 最后使用的 plugin 内置版本信息
                Map<String, String> lastUsedVersions = PribeRexManager.getInstance().getLastUsedPluginVersions();
                if (lastUsedVersions == null || !lastUsedVersions.containsKey(project.getName())) {
                    //最后存在的 版本信息找不到这个 Plugin, 说明这个插件 不是 X-Ray 的.
                    // 直接返回 null
                    Logger.log(TAG, "no available version. plugin is no x-ray release.");
                    return null;
                }
                //插件使用内置版本
                result = new DownloadRequest("assets", "", "", null);
                result.filePath = "-1";
                result.meta = null;
                Logger.log(TAG, "plugin should use preset version.");
                return result;
            }
            return null;
        }

        if (!bizVersion.isInstalled()) {
            Logger.log(TAG, "installed version doesn't exists.");
            return null;
        }

        if (bizVersion.isAssets()) {
            result = createAssetsResult(bizVersion);
        } else {
            result = createLocalResult(bizVersion);
           // Only a pre-download hit is reported here; no miss is recorded on this path.
           PackageInfo2 packageInfo = VersionCache.getInstance().getVersion(project);
            if (packageInfo != null && !TextUtils.isEmpty(packageInfo.url) && packageInfo.version.equals(bizVersion.getVersion())) {
                XrayReporter.reportPreDownloadHit(project, true);
                XrayReporter.reportPreDownloadLoad(bizVersion, true);
            }
        }
        return result;
    }

    @Deprecated
    private DownloadRequest loadLegacy() {
        PribeRex pribeRex =  PribeRexManager.getInstance().getOrLoadCurrentComb();
        DownloadRequest result;
        if (pribeRex == null) {
            result = createAssetsResult(null);
            return result;
        }
        BizVersion bizVersion = pribeRex.findVersion(project);
        if (bizVersion == null || bizVersion.isAssets()) {
            result = createAssetsResult(bizVersion);
        } else {
            result = createLocalResult(bizVersion);
        }
        return result;
    }

    private DownloadRequest loadTest() {
        return createTestResult();
    }

    /**
     * An invalid project gives null. Non-test modes use mode to choose between legacy and
     * installed loading, and the debuggable dev case for the plugin project returns null.
     */
    public DownloadRequest load() {
        if (project == null || !project.isValid()) return null;
        String modeName = project.getModeName();
        if ("product".equals(modeName)) {
            if(mode == MODE_LEGACY){
                return loadLegacy();
            }else {
                return loadInstalled();
            }
        } else if ("test".equals(modeName)) {
            return loadTest();
        } else if (XRayConfig.checkDebuggable(AppContext2.getContext()) && "dev".equals(modeName) && XRayManager.getPluginName().equals(project.getProjectName())) {
            Ymmlog.i(TAG, String.format("%s is in dev mode. 安卓原生插件采用本地Push 或 Debug面板加载插件安装的包.", project.getKey()));
            return null;
        } else {
            if(mode == MODE_LEGACY){
                return loadLegacy();
            }else {
                return loadInstalled();
            }
        }
    }

    /**
     * Unchecked: values other than MODE_LEGACY behave like MODE_DEFAULT.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

}
