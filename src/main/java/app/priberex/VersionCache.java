/*
 * Process-wide cache of the component versions preset in the app container, keyed "project-biz",
 * together with the set of projects seen and the hidden (insider) presets. refresh fills it from
 * PresetLoader for each default bundle, then installs a preset PribeRex through
 * PribeRexManager. That publish uses the default app version as id and containCombIds "0".
 * Finally refresh passes the presets that have a url to CacheCleaner. Lookups read the concurrent
 * maps, while hiddenVersions is a plain HashMap written during refresh.
 */
package app.priberex;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.base.AppContext2;
import app.cache.CacheCleaner;
import xray.model.PackageInfo2;
import app.text.PresetLoader;
import app.text.ViewUtils;
import app.util.VersionUtil;
import app.util.XRayConfig;
import app.util.XRayManager;
import app.version.BizVersion;
import app.version.XRayBiz;
import app.version.XRayProject;

/**
 * Application的各个bundle最新的版本号、下载地址
 */
public class VersionCache {

    public static final VersionCache INSTANCE = new VersionCache();

    public ConcurrentHashMap<String, PackageInfo2> versions =//当前容器内组件版本
            new ConcurrentHashMap<String, PackageInfo2>();
    /**
     * Only the keys matter here: hasPackage checks them and the values are never read.
     */
    public ConcurrentHashMap<String, String> packageNames = new ConcurrentHashMap<>();//当前所有的bundle 名称

    public HashMap<String, PackageInfo2> hiddenVersions = new HashMap<>();//预置insider版本组件

    public static VersionCache getInstance() {
        return INSTANCE;
    }

    /**
     * 添加版本信息
     *
     * @param project 组件标识符
     * @param biz     组件名称
     * @param version 版本信息
     */
    private void putVersion(String project, String biz, PackageInfo2 version) {
        // version must be non-null; an entry with an empty project, biz or version string is
        // dropped without notice.
        if (ViewUtils.isEmpty(project) || ViewUtils.isEmpty(biz) || ViewUtils.isEmpty(version.version)) {
            return;
        }
        if (!packageNames.containsKey(project)) {
            packageNames.put(project, "");
        }
        versions.put(project + "-" + biz, version);
    }

    /**
     * 比较版本
     *
     * @param project 组件名
     * @param biz     biz类型
     * @param version 版本号
     * @return 是否匹配
     */
    public boolean isVersionMatch(String project, String biz, String version) {
        if (ViewUtils.isEmpty(project) || ViewUtils.isEmpty(biz) || ViewUtils.isEmpty(version)) {
            return false;
        }
        if (versions.containsKey(project + "-" + biz)) {
            PackageInfo2 versionInfo = versions.get(project + "-" + biz);
            // Matches only when the cached entry has no url and the same version; e.g. a cached
            // 1.0 that carries a url returns false for 1.0.
            return versionInfo != null && TextUtils.isEmpty(versionInfo.url) && version.equals(versionInfo.version);
        }
        return false;
    }

    /**
     * 获取版本信息
     */
    public PackageInfo2 getVersion(XRayBiz biz) {
        if (biz == null || !biz.isValid()) {
            return null;
        }
        return versions.get(biz.getProjectName() + "-" + biz.getName());
    }

    /**
     * 获取版本信息
     */
    public String getVersion(String poject, String biz) {
        // Returns an empty string when the component is not cached.
        if (!versions.containsKey(poject + "-" + biz)) {
            return "";
        }
        return versions.get(poject + "-" + biz).version;
    }

    /**
     * 刷新缓存
     */
    public void refresh() {
        List<XRayProject> defaultProjects = XRayManager.listDefaultBundles();
        List<CombVersion> cs = new ArrayList<>();
        if (ViewUtils.isEmptyCollection(defaultProjects)) {
            return;
        }
        boolean isDebuggable = XRayConfig.checkDebuggable(AppContext2.getContext());
        HashMap<BizVersion, PackageInfo2> cleanFilter = new HashMap<>();
        //记录插件
        List<String> projectNames = new ArrayList<>();
        for (XRayProject project : defaultProjects) {
            //当前容器内兜底的组件版本
            List<PackageInfo2> presetInfos = PresetLoader.getInstance().getPresetInfos(project);
            if (ViewUtils.isEmptyCollection(presetInfos)) {
                continue;
            }
            projectNames.add(project.getName());
            for (PackageInfo2 packageInfo : presetInfos) {
                if (packageInfo == null || !packageInfo.valid()) {
                    continue;
                }
                // Presets that carry a url are recorded by their BizVersion, so CacheCleaner.clean
                // receives them at the end.
                if (!TextUtils.isEmpty(packageInfo.url)) {
                    XRayBiz xRayBiz = project.getBiz(packageInfo.biz);
                    BizVersion combVersion = xRayBiz.productMode().findVersion(packageInfo.version);
                    cleanFilter.put(combVersion, packageInfo);
                }
                putVersion(project.getName(), packageInfo.biz, packageInfo);
                cs.add(new CombVersion(project.getName(), packageInfo.biz, packageInfo.version, "0"));
                // Hidden presets are always remembered in hiddenVersions, but markHidden on the
                // biz runs only in debuggable builds.
                if (!packageInfo.hidden) {
                    continue;
                }
                hiddenVersions.put(project.getName() + "-" + packageInfo.biz, packageInfo);

                if (!isDebuggable) {
                    continue;
                }
                XRayBiz innerBiz = XRayManager.getBundle(project.getName()).getBiz(packageInfo.biz);
                innerBiz.markHidden();
            }
        }
        //设置插件名单
        PresetLoader.setWhiteList(projectNames);
        //存储预置的组合配置
        PribeRex publish = new PribeRex(cs, VersionUtil.getDefaultVersion());
        // The default app version used as combId is exactly what
        // PribeRexTable.hasCurrentAppVersion looks for.
        publish.containCombIds = "0";
        PribeRexManager.getInstance().installPribeRex(publish);

        //清理缓存
        CacheCleaner.clean(cleanFilter);
    }

    public boolean isHiddenVersionMatch(String project, String biz, String version) {
        if (ViewUtils.isEmpty(project) || ViewUtils.isEmpty(biz) || ViewUtils.isEmpty(version)) {
            return false;
        }
        // Compares against the hiddenVersions map without a url check, so unlike isVersionMatch an entry
        // that has a download url can still match.
        if (hiddenVersions.containsKey(project + "-" + biz)) {
            PackageInfo2 hiddenVersion = hiddenVersions.get(project + "-" + biz);
            if (hiddenVersion == null) {
                return false;
            }
            return version.equals(hiddenVersion.version);
        }
        return false;
    }


    /**
     * 判断该组件是否有投放
     */
    public boolean hasPackage(XRayProject projectName) {
        // True once refresh has cached any biz of that project through putVersion.
        if (projectName == null || !projectName.isValid()) {
            return false;
        }
        return packageNames.containsKey(projectName.getName());
    }


}
