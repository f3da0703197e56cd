/*
 * Finds plugin APKs shipped in the app's assets and indexes them by package name. The index is
 * built on the first getPluginInfo or getPluginInfoMap call, from the builtin_plugin_list.csv
 * manifest. Only when that yields nothing does it scan the asset root for file names matching
 * APK_NAME_PATTERN. After that the same map is served for the life of the object.
 */
package plugin2;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.plugin.sdk.plugincenter.PluginCenter;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.IoUtil;
import com.solnorix.utils.io.thirdparty.ApacheIoUtil;

import app.common.VersionUtils2;
import plugin.model.PluginApkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssetPluginManager {

    private static final String logTag = "AssetsPluginApkManager";

    /**
     * Column positions in each manifest line: asset name, package name, version name, version
     * code.
     */
    private static final int COLUMN_ASSET_NAME = 0;
    private static final int COLUMN_PACKAGE_NAME = 1;
    private static final int COLUMN_VERSION_NAME = 2;
    private static final int COLUMN_VERSION_CODE = 3;
    private static final int COLUMN_COUNT = 4;

    /**
     * 内置插件的清单文件名
     */
    private static final String builtinPluginListFile = "builtin_plugin_list.csv";

    /**
     * Accepts a lowercase dotted package name, an underscore, a three-part numeric version and
     * ".apk". For "com.demo.map_1.2.3.apk", group 1 is "com.demo.map", group 2 is the last package
     * segment and group 3 is "1.2.3".
     */
    private static final Pattern APK_NAME_PATTERN = Pattern.compile("(^[a-z]+(\\.[a-z][a-z0-9]*)*)_(\\d+\\.\\d+\\.\\d+)\\.apk$");

    private final Context context;

    /**
     * Volatile so the double-checked load in the getters publishes a fully built map; it is null
     * until the first load and never reset.
     */
    private volatile Map<String, PluginApkInfo> pluginInfoMap;

    public AssetPluginManager(Context context) {
        this.context = context;
    }

    @Nullable
    public PluginApkInfo getPluginInfo(String packageName) {
        if (pluginInfoMap == null) {
            synchronized (this) {
                if (pluginInfoMap == null) {
                    loadPluginInfo(context);
                }
            }
        }
        // Returns null when no plugin with that package name was found.
        return pluginInfoMap.get(packageName);
    }

    public Map<String, PluginApkInfo> getPluginInfoMap() {
        if (pluginInfoMap == null) {
            synchronized (this) {
                if (pluginInfoMap == null) {
                    loadPluginInfo(context);
                }
            }
        }
        // May be an immutable empty map when neither source produced a plugin.
        return pluginInfoMap;
    }

    /**
     * Parses a single asset name by the same rule as the scan, without touching the index.
     */
    public PluginApkInfo parsePluginInfo(String apkName) {
        if (TextUtils.isEmpty(apkName)) {
            return null;
        }

        // The name is lowercased before matching, so mixed-case names are accepted and the stored
        // path uses the lowercased name.
        apkName = apkName.toLowerCase(Locale.ENGLISH);

        Matcher matcher = APK_NAME_PATTERN.matcher(apkName);
        if (matcher.matches() && matcher.groupCount() == 3) {
            String versionName = matcher.group(3);
            int versionCode = VersionUtils2.parseVersion(versionName);
            // A versionCode of Integer.MIN_VALUE is rejected and null is returned.
            if (versionCode != Integer.MIN_VALUE) {
                PluginApkInfo pluginApkInfo = new PluginApkInfo();
                pluginApkInfo.packageName = matcher.group(1);
                pluginApkInfo.versionName = versionName;
                pluginApkInfo.versionCode = versionCode;
                pluginApkInfo.path = PluginCenter.Scheme.ASSETS.wrap(apkName);
                return pluginApkInfo;
            }
        }

        return null;
    }

    private void loadPluginInfo(Context context) {
        AssetManager assetManager = context.getAssets();

        Map<String, PluginApkInfo> map = readBuiltinPluginList(assetManager);

        // An empty manifest result covers a missing file, a file with no valid line, and a file
        // discarded for a bad version code.
        if (map.isEmpty()) {
            // 扫描assets目录
            map = scanAssetsPlugins(assetManager);
        }
        pluginInfoMap = map;
    }

    /**
     * 扫描assets目录，找出所有符合命名规则的资源，约定名称以{@link #APK_NAME_PATTERN}规则命名，否则无法识别为插件
     *
     * @return Map<packageName, PluginApkInfo> Map of packageName - PluginApkInfo
     */
    @NonNull
    @Deprecated
    private Map<String, PluginApkInfo> scanAssetsPlugins(AssetManager assetManager) {
        LogUtil.i(logTag, "parsePluginApkInfo E");

        try {
            // Only the asset root is listed, so plugins in subfolders are not found.
            String[] assetNames = assetManager.list("");
            if (assetNames == null || assetNames.length == 0) {
                return Collections.emptyMap();
            }
            Map<String, PluginApkInfo> pluginInfoMap = new HashMap<>();
            for (String assetName : assetNames) {
                assetName = assetName.toLowerCase(Locale.ENGLISH);
                Matcher matcher = APK_NAME_PATTERN.matcher(assetName);
                if (matcher.matches() && matcher.groupCount() == 3) {
                    String versionName = matcher.group(3);
                    int versionCode = VersionUtils2.parseVersion(versionName);

                    if (versionCode != Integer.MIN_VALUE) {
                        PluginApkInfo pluginApkInfo = new PluginApkInfo();
                        pluginApkInfo.packageName = matcher.group(1);
                        pluginApkInfo.versionName = versionName;
                        pluginApkInfo.versionCode = versionCode;
                        pluginApkInfo.path = PluginCenter.Scheme.ASSETS.wrap(assetName);

                        // A later asset with the same package name replaces the earlier one.
                        pluginInfoMap.put(pluginApkInfo.packageName, pluginApkInfo);
                    }
                }
            }

            return pluginInfoMap;
        } catch (IOException e) {
            LogUtil.w(logTag, e, "assetManager list error");
            return Collections.emptyMap();
        }
    }

    /**
     * 读取内置插件清单{@link #builtinPluginListFile}，获取内建插件信息，如果文件不存在，则返回空Map
     *
     * @return Map<packageName, PluginApkInfo> Map of packageName - PluginApkInfo
     */
    @NonNull
    private Map<String, PluginApkInfo> readBuiltinPluginList(AssetManager assetManager) {
        LogUtil.i(logTag, "parsePluginApkInfoFast E");

        Map<String, PluginApkInfo> pluginInfoMap = new HashMap<>();
        InputStream is = null;
        try {
            is = assetManager.open(builtinPluginListFile, AssetManager.ACCESS_BUFFER);
            List<String> lines = ApacheIoUtil.readLines(is, "utf-8");
            for (String line : lines) {
                // format: assetName,packageName,versionName,versionCode
                String[] columns = line.split(",");
                if (columns.length == COLUMN_COUNT) {
                    PluginApkInfo pluginApkInfo = new PluginApkInfo();
                    pluginApkInfo.packageName = columns[COLUMN_PACKAGE_NAME];
                    pluginApkInfo.versionName = columns[COLUMN_VERSION_NAME];
                    // The version code is taken as written; a non-numeric value, including one
                    // with surrounding spaces, throws and discards the whole manifest.
                    pluginApkInfo.versionCode = Integer.parseInt(columns[COLUMN_VERSION_CODE]);
                    pluginApkInfo.path = PluginCenter.Scheme.ASSETS.wrap(columns[COLUMN_ASSET_NAME]);

                    // With duplicate package names, the last line wins.
                    pluginInfoMap.put(pluginApkInfo.packageName, pluginApkInfo);
                }
            }

            return pluginInfoMap;
        } catch (IOException | NumberFormatException e) {
            LogUtil.w(logTag, e, "read " + builtinPluginListFile + " error");
            return Collections.emptyMap();
        } finally {
            IoUtil.closeQuietly(is);
        }
    }

}
