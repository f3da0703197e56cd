/*
 * Finds the preset package versions shipped with the app and exposes them per project and per biz.
 * getPresetInfos picks a JSON string from an assets config class, chosen by which app
 * AppPackageChecker reports and which project is asked for, and parses it into PackageInfo2
 * entries. getPresetVersion and hasPreset build on that after first consulting VersionCache. A
 * static whitelist set through setWhiteList decides which project names isInWhiteList accepts. The
 * remaining methods read info.json files or copy directories out of the APK assets, logging
 * failures instead of throwing.
 */
package app.text;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvonix.lib.util.FileUtils;
import com.lorvonix.xray.preset.ColdChainShipperAssetsConfig;
import com.lorvonix.xray.preset.DriverAssetsConfig;
import com.lorvonix.xray.preset.GasMerchantAssetsConfig;
import com.lorvonix.xray.preset.ShortDistanceDriverAssetsConfig;
import com.lorvonix.xray.preset.ShortDistanceShipperAssetsConfig;
import com.lorvonix.xray.preset.TMSMerchantAssetsConfig;

import app.util.StreamUtils;
import app.priberex.VersionCache;
import app.base.AppContext2;
import app.base.Logger;
import app.preset.BuiltInPresetProvider;
import app.preset.FallbackPresetProvider;
import app.util.XRayManager;
import app.version.BizVersion;
import app.version.XRayBiz;
import app.version.XRayProject;
import xray.model.PackageManifest;
import xray.model.PackageInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 预置 package 信息加载器
 */
public class PresetLoader {

    /**
     * Eagerly created shared instance; the instance methods keep no fields of their own, so the
     * only mutable state here is the static whiteList.
     */
    public final static PresetLoader instance = new PresetLoader();

    public final static String logTag = "";

    /**
     * Null until setWhiteList is called; isInWhiteList treats null and empty alike and answers
     * false.
     */
    public static List<String> whiteList;

    public static PresetLoader getInstance() {
        return instance;
    }

    /**
     * 拷贝一个 Assets
     *
     * @param context   上下文环境中
     * @param SrcName   拷贝的文件/目录名字
     * @param sdcardDir 存储目录路径
     */
    @Deprecated
    public static boolean copyAssets(Context context, String SrcName, String sdcardDir) {
        // Stays false unless the copy at this level completes; any exception thrown here is caught
        // below, logged, and leaves it false.
        boolean result = false;
        try {
            //目标已存在时先删除
            File file = new File(sdcardDir);
            if (file.exists()) {
                FileUtils.deleteFile(sdcardDir);
            }
            // An asset path that lists children is copied as a directory, and a path whose listing
            // is empty is handled as a single file.
            String[] assetsAry = context.getAssets().list(SrcName);
            if (assetsAry.length > 0) {
                // Creates the destination directory chain before the children are written into it.
                file.mkdirs();
                boolean totalSuc = true;
                for (String name : assetsAry) {
                    String childSrcName = SrcName + "/" + name;
                    String childsdcardDir = sdcardDir + "/" + name;

                    // The recursive call sits before && so it runs for every child even after an
                    // earlier failure; totalSuc ends true only if all children copied.
                    totalSuc = copyAssets(context, childSrcName, childsdcardDir) && totalSuc;
                }
                result = totalSuc;
            } else {
                InputStream is = null;
                FileOutputStream os = null;
                try {
                    is = context.getAssets().open(SrcName);
                    os = new FileOutputStream(new File(sdcardDir));
                    // Streams the asset in 4096 byte chunks, writing only the len bytes that each
                    // read returned.
                    byte[] DATA = new byte[4096];
                    int len;
                    while ((len = is.read(DATA)) != -1) {
                        os.write(DATA, 0, len);
                    }
                    os.flush();
                    // sync pushes the written bytes to the storage device before success is
                    // reported.
                    os.getFD().sync();
                } finally {
                    // Both streams are closed whether the copy finished or threw.
                    StreamUtils.closeQuietly(is, os);
                }
                result = true;
            }
        } catch (Exception ex) {
            Logger.log(logTag, Log.getStackTraceString(ex));
        }

        return result;
    }

    /**
     * 列出预置的 package 信息
     * assets/{root}/{bundle}/info.json
     */
    @Deprecated
    public static List<BizVersion> listPresets(String root, String projectName) {
        // Null for a missing root or project name, and also when root has no entries in assets.
        if (ViewUtils.isEmpty(root) || ViewUtils.isEmpty(projectName)) {
            return null;
        }
        String[] bundles = null;
        List<BizVersion> versions = null;
        try {
            AssetManager am = AppContext2.getContext().getAssets();
            bundles = am.list(root);
            if (bundles == null || bundles.length == 0) {
                return null;
            }
            // From here the result is a list, which is empty when no bundle has a readable
            // info.json.
            versions = new ArrayList<>();
            for (String bundle : bundles) {
                if (ViewUtils.isEmpty(bundle)) {
                    continue;
                }
                // Path of the form root/bundle/info.json with the platform separator; root p and
                // bundle b give p/b/info.json.
                String jsonPath = root + File.separator + bundle + File.separator + "info.json";
                PackageManifest info = readInfoJson(jsonPath);
                if (info != null) {
                    // Maps the manifest's name and version to a BizVersion through the project's
                    // current mode; an exception here ends the loop, and the versions gathered so
                    // far are still returned.
                    versions.add(XRayManager.getBundle(projectName).getBiz(info.name).getCurrentMode().getVersion(info.version));
                }
            }
        } catch (Exception e) {
            Logger.log(logTag, Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return versions;
    }

    /**
     * 是否在白名单内
     */
    public static boolean isInWhiteList(String projectName) {
        // Empty names never match, whatever the list holds.
        if (TextUtils.isEmpty(projectName)) {
            return false;
        }
        if (ViewUtils.isEmptyCollection(whiteList)) {
            return false;
        }
        // Exact, case-sensitive match through List.contains.
        return whiteList.contains(projectName);
    }

    /**
     * 从 assets 中提取 bundle json
     */
    @Deprecated
    public static PackageManifest readInfoJson(String filePath) {
        // Parses one info.json from the APK assets into a PackageManifest; on any error the trace
        // is logged and null is returned.
        InputStreamReader is = null;
        try {
            AssetManager am = AppContext2.getContext().getAssets();
            is = new InputStreamReader(am.open(filePath));
            Gson gson = new Gson();
            return gson.fromJson(is, PackageManifest.class);
        } catch (Exception e) {
            Logger.log(logTag, Log.getStackTraceString(e));
            e.printStackTrace();
        } finally {
            // Closes the reader on both the success and the failure path.
            StreamUtils.closeQuietly(is);
        }
        return null;
    }

    public static void setWhiteList(List<String> whiteList) {
        // Stores the given list reference as is, so later changes to that list show up in
        // isInWhiteList.
        PresetLoader.whiteList = whiteList;
    }

    /**
     * 是否含有预置 package
     */
    public boolean hasPreset(XRayBiz biz) {
        // True when getPresetVersion finds a non-empty version from either source.
        return !ViewUtils.isEmpty(getPresetVersion(biz));
    }

    /**
     * 获取预置 package 版本
     */
    public String getPresetVersion(XRayBiz biz) {
        // A null or invalid biz gives an empty string rather than null, so callers only need to
        // test for emptiness.
        if (null == biz || !biz.isValid()) {
            return "";
        }
        //首先从 VersionCache 获取版本号
        String version = VersionCache.getInstance().getVersion(biz.getProjectName(), biz.getName());
        // A cached version wins over any preset entry; a cached 3.1 with a preset 3.0 returns 3.1.
        if (!ViewUtils.isEmpty(version)) {
            return version;
        }
        //其次再从预置 info 里面获取
        List<PackageInfo2> presetInfos = getPresetInfos(biz.getProject());
        // Scans the preset list of the whole project and matches entries by biz name.
        if (ViewUtils.isNotEmptyCollection(presetInfos)) {
            for (PackageInfo2 info : presetInfos) {
                if (null == info) {
                    continue;
                }
                // Entries without a biz or a version are skipped rather than matched.
                if (ViewUtils.isEmpty(info.biz)
                        || ViewUtils.isEmpty(info.version)) {
                    continue;
                }
                // The first entry whose biz equals the biz name wins, and later duplicates are
                // ignored.
                if (info.biz.equals(biz.getName())) {
                    return info.version;
                }
            }
        }
        // Reached when there is no cached version and no matching preset entry.
        return "";
    }

    /**
     * 根据项目获取预置 info json
     */
    public List<PackageInfo2> getPresetInfos(XRayProject project) {
        // Lookup and parse share one try, so any failure, including malformed JSON, ends as a
        // logged null.
        try {
            if (project == null || !project.isValid()) {
                return null;
            }
            String projectName = project.getName();
            // Stays empty unless both the app and the project match a branch below; the emptiness
            // check at the end then returns null.
            String info = "";
            // Branches are tested in this order and the first true one is used, so an app that
            // matches several checks gets the earliest config.
            if (AppPackageChecker.isTmsMerchant()) {
                // This branch has no case for the Other project, so that project gets no presets
                // in this app.
                if (projectName.equals(XRayManager.getDavinciName())) {
                    info = TMSMerchantAssetsConfig.getInstance().getDavinciPresetInfos();
                } else if (projectName.equals(XRayManager.getFlutterName())) {
                    info = TMSMerchantAssetsConfig.getInstance().getFlutterPresetInfos();
                } else if (projectName.equals(XRayManager.getRnName())) {
                    info = TMSMerchantAssetsConfig.getInstance().getRNPresetInfos();
                } else if (projectName.equals(XRayManager.getThemeName())) {
                    info = TMSMerchantAssetsConfig.getInstance().getThemePresetInfos();
                } else if (projectName.equals(XRayManager.getPluginName())) {
                    info = TMSMerchantAssetsConfig.getInstance().getPluginPresetInfos();
                } else if (projectName.equals(XRayManager.getLogicxName())) {
                    info = TMSMerchantAssetsConfig.getInstance().getLogicXPresetInfos();
                }
            } else if (AppPackageChecker.isAmhConsignor()) {
                if (projectName.equals(XRayManager.getDavinciName())) {
                    info = ColdChainShipperAssetsConfig.getInstance().getDavinciPresetInfos();
                } else if (projectName.equals(XRayManager.getFlutterName())) {
                    info = ColdChainShipperAssetsConfig.getInstance().getFlutterPresetInfos();
                } else if (projectName.equals(XRayManager.getRnName())) {
                    info = ColdChainShipperAssetsConfig.getInstance().getRNPresetInfos();
                } else if (projectName.equals(XRayManager.getThemeName())) {
                    info = ColdChainShipperAssetsConfig.getInstance().getThemePresetInfos();
                } else if (projectName.equals(XRayManager.getPluginName())) {
                    info = ColdChainShipperAssetsConfig.getInstance().getPluginPresetInfos();
                } else if (projectName.equals(XRayManager.getLogicxName())) {
                    info = ColdChainShipperAssetsConfig.getInstance().getLogicXPresetInfos();
                } else if (projectName.equals(XRayManager.getOtherName())) {
                    info = ColdChainShipperAssetsConfig.getInstance().getOtherPresetInfos();
                }
            } else if (AppPackageChecker.isShortDistanceShipper() || AppPackageChecker.isShortDistanceDriver()) {
                boolean isShortDistanceDriver = AppPackageChecker.isShortDistanceDriver();
                if (projectName.equals(XRayManager.getDavinciName())) {
                    if (isShortDistanceDriver) {
                        info = ShortDistanceDriverAssetsConfig.getInstance().getDavinciPresetInfos();
                    } else {
                        info = ShortDistanceShipperAssetsConfig.getInstance().getDavinciPresetInfos();
                    }
                } else if (projectName.equals(XRayManager.getFlutterName())) {
                    if (isShortDistanceDriver) {
                        info = ShortDistanceDriverAssetsConfig.getInstance().getFlutterPresetInfos();
                    } else {
                        info = ShortDistanceShipperAssetsConfig.getInstance().getFlutterPresetInfos();
                    }
                } else if (projectName.equals(XRayManager.getRnName())) {
                    if (isShortDistanceDriver) {
                        info = ShortDistanceDriverAssetsConfig.getInstance().getRNPresetInfos();
                    } else {
                        info = ShortDistanceShipperAssetsConfig.getInstance().getRNPresetInfos();
                    }
                } else if (projectName.equals(XRayManager.getThemeName())) {
                    if (isShortDistanceDriver) {
                        info = ShortDistanceDriverAssetsConfig.getInstance().getThemePresetInfos();
                    } else {
                        info = ShortDistanceShipperAssetsConfig.getInstance().getThemePresetInfos();
                    }
                } else if (projectName.equals(XRayManager.getPluginName())) {
                    if (isShortDistanceDriver) {
                        info = ShortDistanceDriverAssetsConfig.getInstance().getPluginPresetInfos();
                    } else {
                        info = ShortDistanceShipperAssetsConfig.getInstance().getPluginPresetInfos();
                    }
                } else if (projectName.equals(XRayManager.getLogicxName())) {
                    if (isShortDistanceDriver) {
                        info = ShortDistanceDriverAssetsConfig.getInstance().getLogicXPresetInfos();
                    } else {
                        info = ShortDistanceShipperAssetsConfig.getInstance().getLogicXPresetInfos();
                    }
                } else if (projectName.equals(XRayManager.getOtherName())) {
                    if (isShortDistanceDriver) {
                        info = ShortDistanceDriverAssetsConfig.getInstance().getOtherPresetInfos();
                    } else {
                        info = ShortDistanceShipperAssetsConfig.getInstance().getOtherPresetInfos();
                    }
                }
            } else if (AppPackageChecker.isGasStationMerchant()) {
                // As in the first branch, there is no case here for the Other project.
                if (projectName.equals(XRayManager.getDavinciName())) {
                    info = GasMerchantAssetsConfig.getInstance().getDavinciPresetInfos();
                } else if (projectName.equals(XRayManager.getFlutterName())) {
                    info = GasMerchantAssetsConfig.getInstance().getFlutterPresetInfos();
                } else if (projectName.equals(XRayManager.getRnName())) {
                    info = GasMerchantAssetsConfig.getInstance().getRNPresetInfos();
                } else if (projectName.equals(XRayManager.getThemeName())) {
                    info = GasMerchantAssetsConfig.getInstance().getThemePresetInfos();
                } else if (projectName.equals(XRayManager.getPluginName())) {
                    info = GasMerchantAssetsConfig.getInstance().getPluginPresetInfos();
                } else if (projectName.equals(XRayManager.getLogicxName())) {
                    info = GasMerchantAssetsConfig.getInstance().getLogicXPresetInfos();
                }
            } else if (AppPackageChecker.isCrmApp()) {
                // When isCrmApp() is true only the H5 project has presets, taken from
                // BuiltInPresetProvider.
                if (projectName.equals(XRayManager.getH5Name())) {
                    info = BuiltInPresetProvider.getInstance().getPresetInfos();
                }
            } else if (AppPackageChecker.isTytHuozhan() || AppPackageChecker.isTytChezhu()) {
                // 这两类 app 没有预置信息
            } else {
                // For all remaining apps, client type 7 selects DriverAssetsConfig; any other
                // type, including a missing AppInfoService, selects FallbackPresetProvider.
                boolean isClientType7 = ClientTypeChecker.isAppClientType7();
                if (projectName.equals(XRayManager.getDavinciName())) {
                    info = isClientType7 ? DriverAssetsConfig.getInstance().getDavinciPresetInfos() : FallbackPresetProvider.getInstance().getDavinciPresetInfos();
                } else if (projectName.equals(XRayManager.getFlutterName())) {
                    info = isClientType7 ? DriverAssetsConfig.getInstance().getFlutterPresetInfos() : FallbackPresetProvider.getInstance().getFlutterPresetInfos();
                } else if (projectName.equals(XRayManager.getRnName())) {
                    info = isClientType7 ? DriverAssetsConfig.getInstance().getRNPresetInfos() : FallbackPresetProvider.getInstance().getRNPresetInfos();
                } else if (projectName.equals(XRayManager.getThemeName())) {
                    info = isClientType7 ? DriverAssetsConfig.getInstance().getThemePresetInfos() : FallbackPresetProvider.getInstance().getThemePresetInfos();
                } else if (projectName.equals(XRayManager.getPluginName())) {
                    info = isClientType7 ? DriverAssetsConfig.getInstance().getPluginPresetInfos() : FallbackPresetProvider.getInstance().getPluginPresetInfos();
                } else if (projectName.equals(XRayManager.getLogicxName())) {
                    info = isClientType7 ? DriverAssetsConfig.getInstance().getLogicXPresetInfos() : FallbackPresetProvider.getInstance().getLogicXPresetInfos();
                } else if (projectName.equals(XRayManager.getOtherName())) {
                    info = isClientType7 ? DriverAssetsConfig.getInstance().getOtherPresetInfos() : FallbackPresetProvider.getInstance().getOtherPresetInfos();
                }
            }
            // Covers both an unmatched project and a config that returned null or an empty string.
            if (TextUtils.isEmpty(info)) {
                return null;
            }
            Gson gson = new Gson();
            // The TypeToken subclass carries the List<PackageInfo2> element type that a plain
            // class literal would lose to erasure, so Gson builds PackageInfo2 objects instead of
            // maps.
            Type type = new TypeToken<List<PackageInfo2>>() {
            }.getType();
            // Elements of the parsed list can still be null or invalid, and the callers in this
            // code filter them.
            return gson.fromJson(info, type);
        } catch (Exception e) {
            Logger.log(logTag, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 从 assets 中提取 bundle json
     */
    public PackageManifest readPresetInfo(String filePath, XRayProject project) {
        // Reads the manifest at filePath only if the project is known to VersionCache or has a
        // folder under the xray assets directory; filePath itself is not checked against the
        // project.
        InputStreamReader is = null;
        try {
            AssetManager am = AppContext2.getContext().getAssets();
            // Returning here means the asset is never opened.
            if (!hasAssetPreset(am, project)) {
                return null;
            }
            is = new InputStreamReader(am.open(filePath));
            Gson gson = new Gson();
            return gson.fromJson(is, PackageManifest.class);
        } catch (Exception e) {
            Logger.log(logTag, Log.getStackTraceString(e));
        } finally {
            // Closes the reader whether parsing succeeded or failed.
            StreamUtils.closeQuietly(is);
        }
        return null;
    }

    private boolean hasAssetPreset(AssetManager am, XRayProject project) {
        try {
            if (project == null || !project.isValid()) {
                return false;
            }
            // A package known to VersionCache counts as present without touching the assets.
            if (VersionCache.getInstance().hasPackage(project)) {
                return true;
            }
            // Otherwise the project name must equal one entry directly under assets/xray.
            String[] projects = am.list("xray");
            if (projects == null || projects.length == 0) {
                return false;
            }
            for (String projectName : projects) {
                if (project.getName().equals(projectName)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions reach readPresetInfo, which logs
            // them and returns null.
            e.printStackTrace();
        }
        // Reached for a missing or empty listing, for no matching name, or after an IOException.
        return false;
    }
}
