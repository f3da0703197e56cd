/*
 * Holds XRay constants and reads switches and numbers from ConfigCenterService, falling back to
 * built-in defaults when no implementation is registered. Debuggable state is either read live
 * from the application flags through checkDebuggable or cached once by initDebuggable for
 * isDebuggable. The project color table is filled at class load from XRayManager's name getters,
 * and several permission checks return true for every input.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import app.base.AppContext2;
import app.base.Logger;
import app.text.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvonix.biz.configcenter.service.ConfigCenterService;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.componentcore.ApiManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XRayConfig {

    public static final String TAG = "f";

    public static final String testEnv = "test";
    public static final String productEnv = "product";
    public static final String devEnv = "dev";
    public static final String xrayDirName = "xray";
    public static final String xrayModeKey = "xray_mode";
    public static final String preInstallKey = "preInstall";
    public static final String onlineKey = "online";
    public static final String hostKey = "host";
    public static final String autoReleaseCombIdKey = "key_auto_release_comb_id";
    public static final String autoReleaseSwitchKey = "key_auto_release_swith";
    public static final String autoReleasePlanIdKey = "key_auto_release_plan_id";
    public static final String autoReleasePlanDescKey = "key_auto_release_plan_desc";
    public static final String newAutoReleaseNoticeKey = "key_new_auto_release_comb_notice";
    public static final String configSeparator = "#@#";
    public static final int switchOff = 0;
    public static final int switchOn = 1;
    public static final int typeDefault = 0;//默认安装类型
    public static final int typeInstalled = 1;
    public static final int typeFailed = 2;
    public static final int errorCodeNoConfig = -5014;

    //key:项目名
    public static Map<String, String> bundleColors = new HashMap<>();

    static {
        // Keys are the strings XRayManager's name getters return, so only those exact project
        // names have a color; any other name has no entry.
        bundleColors.put(XRayManager.getDavinciName(), "#909399");
        bundleColors.put(XRayManager.getFlutterName(), "#409EFF");
        bundleColors.put(XRayManager.getH5Name(), "#606266");
        bundleColors.put(XRayManager.getLogicxName(), "#303133");
        bundleColors.put(XRayManager.getPluginName(), "#E6A23C");
        bundleColors.put(XRayManager.getRnName(), "#67C23A");
        bundleColors.put(XRayManager.getThemeName(), "#C0C4CC");
        bundleColors.put(XRayManager.getOtherName(), "#F56C6C");
    }

    /**
     * Only "rn" yields a list, of six group names; "flutter" and any other name give an empty
     * list.
     */
    @Deprecated
    public static List<String> getPresetGroups(String projectName) {
        List<String> presetGroups = new ArrayList<>();
        if (XRayManager.getRnName().equals(projectName)) {
            presetGroups.add("common");
            presetGroups.add("shipper_cbp");
            presetGroups.add("driver_cbp");
            presetGroups.add("mycargo");
            presetGroups.add("ymmcargo");
            presetGroups.add("transaction");
        } else if (XRayManager.getFlutterName().equals(projectName)) {
        }
        return presetGroups;
    }

    @Deprecated
    public static String getCombsFilePath() {
        // The file lies in the "xray" directory under the app's internal files directory.
        return AppContext2.getContext().getFilesDir() + File.separator + xrayDirName + File.separator + "xarcombs.json";
    }

    /**
     * Reads a JSON object mapping app package names to string lists, e.g. {"pkgA":["x","y"]}, and
     * returns the list stored under this app's package name. An empty config value, a blank
     * package name or a missing key gives a new empty list.
     */
    public static List<String> getDownloadPriority() {
        String json = getConfigValue("xRayAndroid_DownloadPriority", "downloadPriority", "");
        if (ViewUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        Map<String, List<String>> downloadPriority = gson.fromJson(json, new TypeToken<Map<String, List<String>>>() {
        }.getType());
        String packageName = AppContext2.getContext().getPackageName();
        if (!ViewUtils.isEmpty(packageName) && downloadPriority.containsKey(packageName)) {
            return downloadPriority.get(packageName);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns true for any argument; the package name is not examined.
     */
    public static boolean isAllowed(String packageName) {
        return true;
    }

    @Deprecated
    public static boolean isAllowedFor(String packageName, String version) {
        return true;
    }

    @Deprecated
    public static boolean isAllowedByDefault() {
        return true;
    }

    @Deprecated
    public static boolean isSupported() {
        return true;
    }

    @Deprecated
    public static boolean isLegacyEnabled() {
        return true;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isXRayOpen() {
        return true;
    }

    /**
     * True when FLAG_DEBUGGABLE is set in the application flags. Any exception, including one from
     * a null context, gives false.
     */
    public static boolean checkDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * False until initDebuggable runs; isDebuggable returns this cached value and does not re-read
     * the application flags.
     */
    public static boolean debuggable;

    public static void initDebuggable() {
        debuggable = checkDebuggable(ContextUtil.get());
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    @Deprecated
    public static String getUsedCombsFilePath() {
        return AppContext2.getContext().getFilesDir() + File.separator + xrayDirName + File.separator + "xarusedcombs.json";
    }

    //---------------------- other ---------------------

    @Deprecated
    public static int getConfigInt(String key, int defaultValue) {
        // Returns the default whenever no ConfigCenterService implementation is registered, e.g.
        // before the service has been registered.
        if (ApiManager.getImpl(ConfigCenterService.class) == null) {
            return defaultValue;
        }
        return ApiManager.getImpl(ConfigCenterService.class).getNjConfig(key, defaultValue);
    }

    /**
     * Same fallback for string experiment values, looked up by group and key.
     */
    public static String getConfigValue(String group, String key, String defaultValue) {
        if (ApiManager.getImpl(ConfigCenterService.class) == null) {
            return defaultValue;
        }
        return ApiManager.getImpl(ConfigCenterService.class).getExperimentValue(group, key, defaultValue);
    }

    @Deprecated
    public static int getInstallVersionRetainCount() {
        return getConfigInt("xRayAndroid_V2_installVersionRetainCount", 3);
    }

    /**
     * The config holds seconds: the default 600 becomes 600000 ms.
     */
    public static int getPollingUpdateInterval() {
        return getConfigInt("xRayAndroid_V2_pollingUpdateInterval", 600) * 1000;
    }

    /**
     * Parses the configured string. A non-numeric value is logged and gives 25. There is no range
     * check, so any parsed int, for example 150, is returned as is.
     */
    public static int getQuickUpdatePercentage() {
        String percentageStr = getConfigValue("xRayAndroid_QuickUpdate", "percentage", "25");
        try {
            int finalPercentage = Integer.valueOf(percentageStr);
            return finalPercentage;
        } catch (Exception e) {
            Logger.info(TAG, Log.getStackTraceString(e));
            return 25;
        }
    }

    /**
     * Seconds to milliseconds: the default 180 becomes 180000.
     */
    public static int getBackgroundRestartInterval() {
        return getConfigInt("xRayAndroid_BackgroundRestart_timeThreshold", 180) * 1000;
    }

    /**
     * These switches are open only when the value is exactly 1; the default 1 keeps them open when
     * no config is set, and 0 or 2 both close them.
     */
    public static boolean isBackgroundPollingUpdateOpen() {
        return getConfigInt("xRayAndroid_BackgroundPollingUpdate_open", 1) == 1;
    }

    public static boolean isBackgroundRestartOpen() {
        return getConfigInt("xRayAndroid_BackgroundRestart_open", 1) == 1;
    }

    public static boolean isBackgroundRollbackOpen() {
        return getConfigInt("xRayAndroid_BackgroundRollback_open", 1) == 1;
    }

    public static boolean isForegroundRollbackOpen() {
        return getConfigInt("xRayAndroid_ForegroundRollback_open", 1) == 1;
    }

    public static boolean isBackgroundSelfCheckOpen() {
        return getConfigInt("xRayAndroid_BackgroundSelfCheck_open", 1) == 1;
    }

    public static boolean isHostHullUpgradeOpen() {
        return getConfigInt("xRayAndroid_HostHullUpgrade_open", 1) == 1;
    }

    /**
     * Open only when the value is the string "1"; the default "0" keeps it closed without config.
     */
    public static boolean isPreDownloadPublishOpen() {
        return "1".equals(getConfigValue("xRayAndroid_PreDownloadPublish", "open", "0"));
    }

    public static String getXrayDirName() {
        return xrayDirName;
    }
}
