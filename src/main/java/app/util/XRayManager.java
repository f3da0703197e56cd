/*
 * Keeps one lazily created XRayProject per project name in a static cache and builds lists of
 * projects, business packages and versions from those cached projects. listAllPackages merges the
 * preset comb publish with each project's local bizs and, in debuggable builds, with hard-coded
 * entries, hidden-version removals and temporarily stored names. Every sync goes through
 * postSyncEvent, which queues an HttpSyncer over the current project list; syncAll reaches it from
 * the polling task and after each login. preInit registers providers and config, while initXRay
 * registers rollback, starts polling, hooks login and starts the task scheduler.
 */
package app.util;

import app.base.AppContext2;
import app.base.Logger;
import resolver.BundleResolver;
import app.priberex.PribeRex;
import app.priberex.PribeRexManager;
import app.priberex.CombVersion;
import app.priberex.PublishState;
import app.priberex.RollbackManager;
import app.priberex.VersionCache;
import app.progress.ProgressTracker;
import app.scheduler.TaskScheduler;
import app.text.AppPackageChecker;
import app.text.ClientTypeChecker;
import app.text.PrefsStore;
import app.text.ViewUtils;
import app.version.BizVersion;
import app.version.XRayBiz;
import app.version.XRayProject;
import app.xray.upgrade.XRayChecker;
import minodor.TempBizStore;
import com.lorvonix.lib.account.AccountService;
import com.lorvonix.lib.account.AccountStateReceiver;
import com.lorvonix.lib.commonbusiness.ymmbase.util.AppClientUtil;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.xray.lc.XRayLcManager;
import sync.HttpSyncer;
import sync.SyncDispatcher;
import xray.core.BundleInfoProvider;
import xray.core.HeaderInfoProvider;
import xray.core.HeaderProvider;
import xray.core.PublishListener;
import xray.model.PackageInfo2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XRayManager {

    /**
     * Log tag passed to Logger for every message this class writes.
     */
    public static final String TAG = "XRay";

    /**
     * Shared by all bundle getters; getBundle fills it on the first request for a name, so
     * repeated lookups of the same name return the same XRayProject.
     */
    public static HashMap<String, XRayProject> bundleCache = new HashMap<>();

    /**
     * Null until initPollingTask runs; onVersionChanged only changes the interval once the task
     * exists.
     */
    public static PollingUpdater pollingTask;

    /**
     * Returns bizs ordered by their "project-biz" key, because the TreeMap sorts keys as strings.
     * A later put with an equal key replaces the earlier value, so the order of the sources below
     * decides which XRayBiz is listed for a key.
     */
    public static List<XRayBiz> listAllPackages() {
        final List<XRayBiz> packageInfo2s = new ArrayList<>();
        Map<String, XRayBiz> packageMap = new TreeMap<>();

        //add current build biz
        PribeRex pribeRex = PribeRexManager.getInstance().loadPresetPribeRex();
        // Without a preset comb publish the method returns an empty list at once, so local bizs
        // and debug entries are not listed either.
        if (pribeRex == null) {
            return packageInfo2s;
        }

        // Only valid items are taken. The key is the project, a dash and the biz, e.g. project
        // "rn" with biz "mbrndemo" gives "rn-mbrndemo", the same format used for every later put
        // and removal.
        for (CombVersion combVersion : pribeRex.items) {
            if (combVersion != null && combVersion.isValid()) {
                packageMap.put(combVersion.project + "-" + combVersion.biz, combVersion.getBiz());
            }
        }

        // Local bizs of all eight projects are added after the preset items and replace them on
        // equal keys.
        final List<XRayProject> projects = XRayManager.listBundles();

        for (XRayProject project : projects) {
            List<XRayBiz> localBiz = project.getLocalBizs();
            if (ViewUtils.isEmptyCollection(localBiz)) {
                continue;
            }
            for (XRayBiz biz : localBiz) {
                packageMap.put(biz.getProjectName() + "-" + biz.getName(), biz);
            }
        }

        // Everything from here to the final copy loop runs only in debuggable builds: hard-coded
        // bizs per app type, removal of hidden versions and temp-store additions. Other builds
        // list only preset and local bizs. The flag is read live from the application info, not
        // from the cached XRayConfig.debuggable.
        if (XRayConfig.checkDebuggable(AppContext2.getContext())) {
            packageMap.put(XRayManager.getDavinciName() + "-" + "welcome", XRayManager.getDavinciBundle().getBiz("welcome"));
            packageMap.put(XRayManager.getRnName() + "-" + "mbrndemo", XRayManager.getRnBundle().getBiz("mbrndemo"));
            packageMap.put(XRayManager.getRnName() + "-" + "fta-view", XRayManager.getRnBundle().getBiz("fta-view"));
            packageMap.put(XRayManager.getFlutterName() + "-" + "ThreshExample", XRayManager.getFlutterBundle().getBiz("ThreshExample"));
            // The app-type checks form one if/else chain tested in this order, so an app matching
            // more than one check gets only the first matching branch's plugin list.
            if (AppPackageChecker.isAmhConsignor()) {
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.verify", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.verify"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.order", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.order"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.wallet", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.wallet"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.financeshield", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.financeshield"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.cargo", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.cargo"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.cargopublish", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.cargopublish"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.im", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.im"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.codescanner", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.codescanner"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.security", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.security"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.rn", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.rn"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.map", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.map"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.flutter", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.flutter"));
            } else if (AppPackageChecker.isHuitouche() || AppPackageChecker.isShortDistanceDriver()) {
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.codescanner", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.codescanner"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.im", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.im"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.rn", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.rn"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.cargopublish", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.cargopublish"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.verify", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.verify"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.wallet", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.wallet"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.amap", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.amap"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.map", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.map"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.order", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.order"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.flutter", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.flutter"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.maptencent", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.maptencent"));
                // Within this branch only the short-distance driver check adds the extra
                // shortdistance plugin; the other app type gets the eleven entries above.
                if (AppPackageChecker.isShortDistanceDriver()) {
                    packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.shortdistance", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.shortdistance"));
                }

            } else if (AppPackageChecker.isGasStationMerchant()) {
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.codescanner", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.codescanner"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.financeshield", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.financeshield"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.gasstation.merchant", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.gasstation.merchant"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.wallet", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.wallet"));

            } else if (AppClientUtil.isYMMApp() || AppClientUtil.isHCBApp()) {

                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.im", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.im"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.rn", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.rn"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.cargo", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.cargo"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.flutter", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.flutter"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.amap", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.amap"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.verify", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.verify"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.map", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.map"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.cargopublish", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.cargopublish"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.order", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.order"));
                //业务线
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.loan", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.loan"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.wallet", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.wallet"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.financeshield", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.financeshield"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.security", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.security"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.codescanner", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.codescanner"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.framework.dynamic", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.framework.dynamic"));
                packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.maptencent", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.maptencent"));
                // The client type narrows the list further: type 6 adds one plugin, type 7 adds
                // five, and any other type adds nothing beyond the shared entries.
                if (ClientTypeChecker.isAppClientType6()) {
                    packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.ymm.truck", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.ymm.truck"));
                } else if (ClientTypeChecker.isAppClientType7()) {
                    packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.shortdistance", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.shortdistance"));
                    packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.gasstationdriver", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.gasstationdriver"));
                    packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.etc", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.etc"));
                    packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.mbccb", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.mbccb"));
                    packageMap.put(XRayManager.getPluginName() + "-" + "com.solnorix.phantom.plugin.mbdeviceml", XRayManager.getPluginBundle().getBiz("com.solnorix.phantom.plugin.mbdeviceml"));
                }
            }

            // Hidden keys are matched against the "project-biz" keys, so one hidden key removes
            // that biz whether it came from the preset, a local list or the debug entries. Null
            // entries and blank keys are skipped.
            for (Map.Entry<String, PackageInfo2> entry : VersionCache.getInstance().hiddenVersions.entrySet()) {
                if (entry == null || ViewUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                packageMap.remove(entry.getKey());
            }

            // Runs after the hidden removal, so a name stored here is listed even when its key is
            // hidden. Each map key is a project name passed to getBundle, which creates and caches
            // a new project if the name is not one of the eight defaults.
            Map<String, List<String>> bizNames = TempBizStore.getCache();
            if (!bizNames.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : bizNames.entrySet()) {
                    if (entry == null || ViewUtils.isEmpty(entry.getKey()) || ViewUtils.isEmptyCollection(entry.getValue())) {
                        continue;
                    }
                    for (String biz : entry.getValue()) {
                        if (ViewUtils.isEmpty(biz)) {
                            continue;
                        }
                        packageMap.put(entry.getKey() + "-" + biz, XRayManager.getBundle(entry.getKey()).getBiz(biz));
                    }
                }
            }
        }

        // Copies the values into the result list in sorted key order.
        for (Map.Entry<String, XRayBiz> entry : packageMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            packageInfo2s.add(entry.getValue());
        }
        return packageInfo2s;
    }

    /**
     * Flattens the product-mode versions of every local biz of every project, visiting projects in
     * listBundles order. Null projects, bizs and versions are skipped, and so are empty lists.
     */
    public static List<BizVersion> listAllVersions() {
        List<BizVersion> versions = new ArrayList<>();
        for (XRayProject project : listBundles()) {
            if (project == null) {
                continue;
            }
            List<XRayBiz> bizes = project.getLocalBizs();
            if (ViewUtils.isEmptyCollection(bizes)) {
                continue;
            }

            for (XRayBiz biz : bizes) {
                if (biz == null) {
                    continue;
                }
                List<BizVersion> productModeVersions = biz.productMode().getVersions();
                if (ViewUtils.isEmptyCollection(productModeVersions)) {
                    continue;
                }
                for (BizVersion productModeVersion : productModeVersions) {
                    if (productModeVersion == null) {
                        continue;
                    }
                    versions.add(productModeVersion);
                }
            }
        }
        return versions;
    }

    /**
     * Searches only the plugin project. A biz counts when its mode name is "test", and the version
     * taken is the productMode of its test mode; a null version is skipped.
     */
    public static List<BizVersion> listTestVersions() {
        List<BizVersion> versions = new ArrayList<>();
        List<XRayBiz> bizes = XRayManager.getPluginBundle().getLocalBizs();
        if (ViewUtils.isEmptyCollection(bizes)) {
            return versions;
        }

        for (XRayBiz biz : bizes) {
            if (biz == null || !"test".equals(biz.getModeName())) {
                continue;
            }
            BizVersion version = biz.testMode().productMode();
            if (version == null) {
                continue;
            }
            versions.add(version);
        }
        return versions;
    }

    /**
     * Same eight projects in the same order as listBundles. Both methods fetch them through
     * getBundle, so they return the same cached instances.
     */
    public static List<XRayProject> listDefaultBundles() {
        List<XRayProject> xProjects = new ArrayList<>();
        XRayProject reactNative = getRnBundle();
        xProjects.add(reactNative);

        XRayProject flutter = getFlutterBundle();
        xProjects.add(flutter);

        XRayProject plugin = getPluginBundle();
        xProjects.add(plugin);

        XRayProject h5 = getH5Bundle();
        xProjects.add(h5);

        XRayProject davinci = getDavinciBundle();
        xProjects.add(davinci);

        XRayProject theme = getThemeBundle();
        xProjects.add(theme);

        XRayProject logicx = getLogicxBundle();
        xProjects.add(logicx);

        XRayProject others = getOtherBundle();
        xProjects.add(others);

        return xProjects;
    }

    /**
     * The order rn, flutter, plugin, h5, davinci, theme, logicx, other is the order
     * listAllVersions visits and the order of the list that postSyncEvent hands to HttpSyncer.
     */
    public static List<XRayProject> listBundles() {
        List<XRayProject> xProjects = new ArrayList<>();
        XRayProject reactNative = getRnBundle();
        xProjects.add(reactNative);

        XRayProject flutter = getFlutterBundle();
        xProjects.add(flutter);

        XRayProject plugin = getPluginBundle();
        xProjects.add(plugin);

        XRayProject h5 = getH5Bundle();
        xProjects.add(h5);

        XRayProject davinci = getDavinciBundle();
        xProjects.add(davinci);

        XRayProject theme = getThemeBundle();
        xProjects.add(theme);

        XRayProject logicx = getLogicxBundle();
        xProjects.add(logicx);

        XRayProject others = getOtherBundle();
        xProjects.add(others);

        return xProjects;
    }

    /**
     * 获取所有root project名称
     *
     * @return 所有root project名称
     */
    @Deprecated
    public static List<String> listBundleNames() {
        List<String> xProjects = new ArrayList<>();
        String reactNative = XRayManager.getRnName();
        xProjects.add(reactNative);

        String flutter = XRayManager.getFlutterName();
        xProjects.add(flutter);

        String plugin = XRayManager.getPluginName();
        xProjects.add(plugin);

        String h5 = XRayManager.getH5Name();
        xProjects.add(h5);

        String davinci = XRayManager.getDavinciName();
        xProjects.add(davinci);

        String theme = XRayManager.getThemeName();
        xProjects.add(theme);

        String logxx = XRayManager.getLogicxName();
        xProjects.add(logxx);

        xProjects.add(XRayManager.getOtherName());

        return xProjects;
    }

    /**
     * Always stores the value as the publish start time. It becomes the polling interval only if
     * initPollingTask has already created the task; before that only PublishState changes.
     */
    public static void onVersionChanged(long intervalMills) {
        PublishState.getInstance().setStartTime(intervalMills);
        PollingUpdater task = pollingTask;
        if (task != null) {
            task.setInterval(intervalMills);
        }
    }

    /**
     * Called by the polling task's onUpdate and after each login; logs, then posts a default sync.
     */
    public static void syncAll() {
        Logger.info(TAG, "sync all");
        syncDefault();
    }

    /**
     * Returns "" for a null or invalid biz and when no source supplies a version.
     */
    public static String getCombPath(XRayBiz biz) {
        String combPath = "";
        if (biz == null || !biz.isValid()) {
            return combPath;
        }

        // Test-mode bizs take the version name of their current mode's productMode, and only when
        // that version is usable; the comb publish is not consulted for them.
        if ("test".equals(biz.getModeName())) {
            BizVersion version = biz.getCurrentMode().productMode();
            if (version != null && version.isUsable()) {
                combPath = version.getVersionName();
            }
        } else {
            // Other modes return the version of the first comb item whose project and biz both
            // equal the biz's names; with no current comb or no match the result stays "".
            PribeRex pribeRex = PribeRexManager.getInstance().getOrLoadCurrentComb();
            if (pribeRex != null && !ViewUtils.isEmptyCollection(pribeRex.items)) {
                for (CombVersion combVersion : pribeRex.items) {
                    if (combVersion != null && biz.getProjectName().equals(combVersion.project) && biz.getName().equals(combVersion.biz)) {
                        return combVersion.version;
                    }
                }
            }
        }
        return combPath;
    }

    /**
     * Fixed list of ten plugin names, the same for every app type and separate from the debug
     * lists built in listAllPackages.
     */
    public static List<String> listPluginNames() {
        List<String> plugins = new ArrayList<>();
        plugins.add("com.solnorix.phantom.plugin.order");
        plugins.add("com.solnorix.phantom.plugin.ymm.cargopublish");
        plugins.add("com.solnorix.phantom.plugin.shortdistance");
        plugins.add("com.solnorix.phantom.plugin.ymm.cargo");
        plugins.add("com.solnorix.phantom.plugin.ymm.rn");
        plugins.add("com.solnorix.phantom.plugin.ymm.flutter");
        plugins.add("com.solnorix.phantom.plugin.ymm.im");
        plugins.add("com.solnorix.phantom.plugin.ymm.verify");
        plugins.add("com.solnorix.phantom.plugin.amap");
        plugins.add("com.solnorix.phantom.plugin.ymm.map");

        return plugins;
    }

    /**
     * The name getters return the keys used in bundleCache, the prefixes of the keys built in
     * listAllPackages and the keys of XRayConfig.bundleColors.
     */
    public static String getDavinciName() {
        return "davinci";
    }

    public static String getFlutterName() {
        return "flutter";
    }

    public static String getH5Name() {
        return "h5";
    }

    public static String getLogicxName() {
        return "logicx";
    }

    public static String getOtherName() {
        return "other";
    }

    public static String getPluginName() {
        return "plugin";
    }

    public static String getRnName() {
        return "rn";
    }

    public static String getThemeName() {
        return "theme";
    }

    public static XRayProject getDavinciBundle() {
        return getBundle(getDavinciName());
    }

    public static XRayProject getFlutterBundle() {
        return getBundle(getFlutterName());
    }

    public static XRayProject getH5Bundle() {
        return getBundle(getH5Name());
    }

    public static XRayProject getLogicxBundle() {
        return getBundle(getLogicxName());
    }

    public static XRayProject getOtherBundle() {
        return getBundle(getOtherName());
    }

    public static XRayProject getPluginBundle() {
        return getBundle(getPluginName());
    }

    /**
     * Creates and caches an XRayProject on the first request for a name. Any string is accepted,
     * so an unknown name gets a new project, and later calls with that name reuse it.
     */
    public static XRayProject getBundle(String name) {
        XRayProject project = bundleCache.get(name);
        if (project == null) {
            project = new XRayProject(name);
            bundleCache.put(name, project);
        }
        return project;
    }

    public static XRayProject getRnBundle() {
        return getBundle(getRnName());
    }

    public static XRayProject getThemeBundle() {
        return getBundle(getThemeName());
    }

    /**
     * Sync that neither reports the client version nor updates the current comb publish.
     */
    public static void syncDefault() {
        postSyncEvent(false, false);
    }

    /**
     * Queues the sync instead of running it here. The two flags go unchanged to HttpSyncer
     * together with a fresh listBundles list, so the syncer gets all eight cached projects.
     */
    public static void postSyncEvent(boolean reportClientVersion, boolean isUpdateCurrentPribeRex) {
        SyncDispatcher.getInstance().add(new HttpSyncer(reportClientVersion, isUpdateCurrentPribeRex, listBundles()));
    }

    /**
     * Setup runs in this order: rollback registration, polling start, LC init, login receiver
     * registration, task scheduler start.
     */
    public static void initXRay() {
        Logger.info(TAG, "Xray init");
        RollbackManager.getInstance().register();
        //初始化轮询更新定时器
        initPollingTask();
        XRayLcManager.INSTANCE.init();
        //登陆成功,初始化lc推送
        new AccountStateReceiver() {
            @Override
            public void onLogin(AccountService accountService, int i) {
                XRayLcManager.INSTANCE.initLCPush();
                //登录成功后同步
                XRayManager.syncAll();
            }

            @Override
            public void onLogout(AccountService accountService, int i) {
            }
        }.register(AppContext2.getContext());
        TaskScheduler.getInstance().start();
    }

    @Deprecated
    public static void onPackageUpdate(XRayBiz biz, PublishListener listener) {
    }

    /**
     * Creates the task only once but calls start on every call, so repeated calls restart the same
     * task, whose onUpdate runs syncAll.
     */
    public static void initPollingTask() {
        Logger.info(TAG, "initPollingTask trigger open");

        if (pollingTask == null) {
            pollingTask = new PollingUpdater() {
                @Override
                public void onUpdate() {
                    syncAll();
                }
            };
        }
        pollingTask.start();
    }

    @Deprecated
    public static void onAppStart() {
    }

    public static void onInit() {
    }

    /**
     * Initializes the prefs store, registers the BundleResolver, XRayChecker and HeaderProvider
     * implementations and caches the debuggable flag before the debug-only step and the final comb
     * publish init.
     */
    public static void preInit() {
        Logger.info(TAG, "Xray Pre Init");

        //init prefs store
        PrefsStore.getInstance().init(AppContext2.getContext());

        //register bundle name resolve
        ApiManager.registerImpl(BundleResolver.class, new BundleInfoProvider());

        // The ProgressTracker singleton is the registered XRayChecker implementation.
        ApiManager.registerImpl(XRayChecker.class, ProgressTracker.getInstance());

        //register header provider
        ApiManager.registerImpl(HeaderProvider.class, new HeaderInfoProvider());

        //init config
        XRayConfig.initDebuggable();

        // In debuggable builds only, loads the named class by reflection, creates it with its
        // no-argument constructor and calls its install method. Any failure, including the class
        // not being found, is printed and ignored, so initialization goes on.
        if (XRayConfig.checkDebuggable(AppContext2.getContext())) {
            try {
                Class<?> cls = Class.forName("jk.d");
                Object obj = cls.newInstance();
                Method method = cls.getDeclaredMethod("install");
                method.invoke(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs last, after the prefs store, the providers and the debuggable flag are set up.
        PribeRexManager.getInstance().init();
    }
}
