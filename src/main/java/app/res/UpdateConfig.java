/*
 * Static helpers and constants for the client update module. buildUpdateParams gathers device,
 * app, signature and provider values into the request parameters. For packages outside the trusted
 * prefixes, it first asks getPackagePath for a channel-erased copy of the installed APK and puts
 * that copy's MD5 into the request. Per-update counters and timestamps, and the last UpdateInfo as
 * Gson JSON, share one preferences file; each counter is keyed by the update's MD5 plus a fixed
 * suffix. A non-empty online config value switches delta updates off.
 */
package app.res;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bugly.CrashReporter;
import app.info.AppInfo2;
import app.onlineconfig.OnlineConfigManager;
import app.update.stats.UpdateTracker;

import com.google.gson.Gson;
import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.PackerNg;
import com.solnorix.utils.SignatureUtils;
import com.solnorix.utils.VersionUtils;
import com.solnorix.utils.encrypt.MD5Util;
import com.solnorix.utils.io.PreferenceUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 升级模块相关常量配置
 */
public final class UpdateConfig {

    public static final String TAG = "UpdateConfig";

    /**
     * Throws on every construction, so the class is used only through its static members.
     */
    public UpdateConfig() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * Fills a fresh AppInfo2 for the update request. The provider comes from
     * UpdateManager.getUpdateInfoProvider, which falls back to an all-null provider before init,
     * so this method does not throw for lack of a provider.
     */
    public static AppInfo2 buildUpdateParams(Context context, String appKey) {
        AppInfo2 params = new AppInfo2();

        int buildVersionCode = Build.VERSION.SDK_INT;
        String buildVersionName = Build.VERSION.RELEASE;
        int versionCode = VersionUtils.getCurrentVersionCode(context);
        String versionName = VersionUtils.getCurrentVersion(context);

        // Stays null for trusted packages, so no channel-erased copy is built for them.
        String apkPath = null;
        if (!isTrustedPackage(context.getPackageName())) {
            apkPath = getPackagePath(context);
        }
        // 计算去渠道apk的MD5，可信的包不生成该apk
        String apkMd5;
        // Distinct markers separate the cases: no_package when there is no copy (trusted package
        // or preparation failed), and fail_md5 when a copy exists but hashing it gave an empty
        // result.
        if (TextUtils.isEmpty(apkPath)) {
            apkMd5 = "no_package";
        } else {
            apkMd5 = MD5Util.getFileMd5(apkPath);
            if (TextUtils.isEmpty(apkMd5)) {
                apkMd5 = "fail_md5";
            }
        }

        String keyStore = SignatureUtils.getSignatureMD5String(context);

        params.setLocalApkPath(apkPath);
        params.setMd5(apkMd5);
        params.setBuildVersionCode(buildVersionCode);
        params.setBuildVersionName(buildVersionName);
        params.setVersionName(versionName);
        params.setVersionCode(versionCode);
        params.setAppKey(appKey);
        params.setKeyStore(keyStore);
        params.setPackageName(context.getPackageName());

        UpdateInfoSource infoProvider = UpdateManager.getUpdateInfoProvider();
        params.setChannel(infoProvider.getPackageName());

        // Nullable provider values reach their setters only when non-null; otherwise the setter is
        // not called at all.
        Integer domainId = infoProvider.getVersionCode();
        if (domainId != null) {
            params.setDomainId(domainId.intValue());
        }
        String model = infoProvider.getSignatureMd5();
        params.setModel(model);

        Long uid = infoProvider.getUid();
        if (uid != null) {
            params.setUid(uid);
        }
        // Each provider getter feeds the setter on the same line, and the pairing is fixed here,
        // for example getTimestamp fills regionId and getChannelId fills longitude.
        params.setRegionId(infoProvider.getTimestamp());
        params.setLatitude(infoProvider.getVersionName());
        params.setLongitude(infoProvider.getChannelId());
        return params;
    }

    /**
     * Prefix match against TRUSTED_PACKAGE_PREFIXES, stopping at the first hit; null or empty
     * names are never trusted. No dot boundary is checked, so for a listed prefix p both p +
     * ".app" and p + "x" count as trusted.
     */
    public static boolean isTrustedPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (String prefix : TRUSTED_PACKAGE_PREFIXES) {
            if (packageName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成已经去除渠道的apk
     */
    public static String getPackagePath(Context context) {
        // Every return path below reports its own status string to UpdateTracker, so each start
        // event is followed by exactly one outcome status.
        UpdateTracker.reportPrepareApk("start");
        LogUtil.d(TAG, "[getPackagePath] start");
        String apkSrc = context.getPackageResourcePath();
        if (TextUtils.isEmpty(apkSrc)) {
            UpdateTracker.reportPrepareApk("src apk not access");
            LogUtil.e(TAG, "[getPackagePath] can not access src apk");
            return null;
        }

        // The source APK's MD5 names the cached copy, so an install with different bytes gets a
        // new file name and the older copy counts as obsolete below.
        String apkSrcMd5 = MD5Util.getFileMd5(apkSrc);
        if (TextUtils.isEmpty(apkSrcMd5)) {
            UpdateTracker.reportPrepareApk("calculate md5 fail");
            LogUtil.e(TAG, "[getPackagePath] fail to calculate md5 for file: " + apkSrc);
            return null;
        }

        File apkStoreFolder = new File(context.getFilesDir(), APK_WITHOUT_CHANNEL_DIR);
        {
            // clear obsolete apk
            apkStoreFolder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Deletes every entry whose name does not start with the current MD5, which
                    // covers both stale final files and stale temp files. A failed delete is only
                    // logged. If the folder does not exist, listFiles returns null without calling
                    // the filter.
                    if (!pathname.getName().startsWith(apkSrcMd5) && !pathname.delete()) {
                        LogUtil.e(TAG, "[getPackagePath] fail to delete expired file: "
                                + pathname.getAbsolutePath());
                    }
                    // Returning false keeps listFiles from collecting anything; the filter runs
                    // only for its deletions.
                    return false;
                }
            });
        }

        File apkDst = new File(apkStoreFolder, apkSrcMd5 + "_without_chanel.apk");
        // A file under the final name appears only after copy, erase and rename all succeed, so
        // finding one means the work for this MD5 is done and its path is reused.
        if (apkDst.exists()) {
            UpdateTracker.reportPrepareApk("exist success");
            LogUtil.d(TAG, "[getPackagePath] success: " + apkDst.getAbsolutePath());
            return apkDst.getAbsolutePath();
        }

        // The copy is built under a .tmp name. A temp file left over from an interrupted earlier
        // run is removed first; if that delete fails, the copy still proceeds onto it.
        apkDst = new File(apkStoreFolder, apkSrcMd5 + "_without_chanel.apk.tmp");
        if (apkDst.exists()) {
            if (!apkDst.delete()) {
                LogUtil.e(TAG, "[getPackagePath] fail to delete temp file: " + apkDst.getAbsolutePath());
            }
        }

        try {
            ApacheFileUtil.copyFile(new File(apkSrc), apkDst);
        } catch (IOException e) {
            e.printStackTrace();
            UpdateTracker.reportPrepareApk("copy src apk fail");
            CrashReporter.reportException(e);
            LogUtil.e(TAG, "[getPackagePath] fail to copy file to: " + apkDst.getAbsolutePath());
            return null;
        }

        boolean eraseSuccess;
        try {
            // Returning false and throwing are reported as separate failures; either way null is
            // returned and the temp file stays until the next run deletes it.
            eraseSuccess = PackerNg.eraseMarket(apkDst);
        } catch (IOException e) {
            e.printStackTrace();
            UpdateTracker.reportPrepareApk("erase channel exception");
            CrashReporter.reportException(e);
            LogUtil.e(TAG, "[getPackagePath] fail to erase market, exception: " + e);
            return null;
        }

        if (!eraseSuccess) {
            UpdateTracker.reportPrepareApk("erase channel fail");
            LogUtil.e(TAG, "[getPackagePath] fail to erase market");
            return null;
        }

        File apkFinal = new File(apkStoreFolder, apkSrcMd5 + "_without_chanel.apk");
        // Renaming only after a successful erase keeps a half-prepared file from ever carrying the
        // final name that the exists() check above relies on.
        if (apkDst.renameTo(apkFinal)) {
            UpdateTracker.reportPrepareApk("success");
            LogUtil.d(TAG, "[getPackagePath] success: " + apkFinal.getAbsolutePath());
            return apkFinal.getAbsolutePath();
        }
        UpdateTracker.reportPrepareApk("rename fail");
        LogUtil.e(TAG, "[getPackagePath] fail to rename file:" + apkDst.getAbsolutePath());
        return null;
    }

    /**
     * Keys join the update's MD5 with a suffix: an MD5 m gives the key m + "_receive_count". Each
     * update therefore has its own counter, and a new update starts from defaultValue.
     */
    public static int getReceiveCount(@NonNull UpdateInfo md5, int defaultValue) {
        String key = md5.getMd5() + KEY_RECEIVE_COUNT;
        return getIntPref(key, defaultValue);
    }

    public static void setReceiveCount(@NonNull UpdateInfo md5, int value) {
        String key = md5.getMd5() + KEY_RECEIVE_COUNT;
        putIntPref(key, value);
    }

    public static long getReceiveTime(@NonNull UpdateInfo md5, long defaultValue) {
        String key = md5.getMd5() + KEY_RECEIVE_TIME;
        return getLongPref(key, defaultValue);
    }

    public static void setReceiveTime(@NonNull UpdateInfo md5, long value) {
        String key = md5.getMd5() + KEY_RECEIVE_TIME;
        putLongPref(key, value);
    }

    /**
     * Same keying scheme as the receive values, using the _enabled_time suffix.
     */
    public static long getEnabledTime(@NonNull UpdateInfo md5, long defaultValue) {
        String key = md5.getMd5() + KEY_ENABLED_TIME;
        return getLongPref(key, defaultValue);
    }

    public static void setEnabledTime(@NonNull UpdateInfo md5, long value) {
        String key = md5.getMd5() + KEY_ENABLED_TIME;
        putLongPref(key, value);
    }

    /**
     * Download count and start time also use per-MD5 keys, so switching to a different update
     * starts both from their defaults.
     */
    public static int getDownloadCount(@NonNull UpdateInfo md5, int defaultValue) {
        String key = md5.getMd5() + KEY_DOWNLOAD_COUNT;
        return getIntPref(key, defaultValue);
    }

    public static void setDownloadCount(@NonNull UpdateInfo md5, int value) {
        String key = md5.getMd5() + KEY_DOWNLOAD_COUNT;
        putIntPref(key, value);
    }

    public static long getDownloadStartTime(@NonNull UpdateInfo md5, long defaultValue) {
        String key = md5.getMd5() + KEY_DOWNLOAD_START_TIME;
        return getLongPref(key, defaultValue);
    }

    public static void setDownloadStartTime(@NonNull UpdateInfo md5, long value) {
        String key = md5.getMd5() + KEY_DOWNLOAD_START_TIME;
        putLongPref(key, value);
    }

    /**
     * A null info, or a Gson failure (reported to CrashReporter), passes null as the value under
     * UPDATE_INFO_KEY. getSavedUpdateInfo treats null or empty text as nothing saved.
     */
    public static void saveUpdateInfo(UpdateInfo info) {
        String updateInfoText = null;
        if (info != null) {
            try {
                updateInfoText = new Gson().toJson(info);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportException(e);
            }
        }

        PreferenceUtil.open(AppContext.getContext(), CONFIG_PREFS_NAME)
                      .putString(UPDATE_INFO_KEY, updateInfoText)
                      .flush();
    }

    /**
     * Returns null when nothing was saved, the stored text is empty, or parsing fails; parse
     * errors are reported to CrashReporter rather than thrown.
     */
    @Nullable
    public static UpdateInfo getSavedUpdateInfo() {
        String json = PreferenceUtil.open(AppContext.getContext(), CONFIG_PREFS_NAME)
                                    .getString(UPDATE_INFO_KEY, null);

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            UpdateInfo info = gson.fromJson(json, UpdateInfo.class);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
            return null;
        }
    }

    /**
     * Every preference helper opens CONFIG_PREFS_NAME through the app-wide context, and the put
     * variants flush after each single write.
     */
    public static int getIntPref(String key, int defaultValue) {
        return PreferenceUtil.open(AppContext.getContext(), CONFIG_PREFS_NAME)
                              .getInt(key, defaultValue);
    }

    public static void putIntPref(String key, int value) {
        PreferenceUtil.open(AppContext.getContext(), CONFIG_PREFS_NAME)
                      .putInt(key, value).flush();
    }

    public static long getLongPref(String key, long defaultValue) {
        return PreferenceUtil.open(AppContext.getContext(), CONFIG_PREFS_NAME)
                              .getLong(key, defaultValue);
    }

    public static void putLongPref(String key, long value) {
        PreferenceUtil.open(AppContext.getContext(), CONFIG_PREFS_NAME)
                      .putLong(key, value).flush();
    }

    /**
     * Any non-empty value under the online key disables delta updates, even the text "false"; a
     * missing or empty value leaves them enabled.
     */
    public static boolean isDeltaUpdateDisabled() {
        String disabled = OnlineConfigManager.getInstance()
                                             .getString(DISABLE_DELTA_UPDATE_KEY);
        return !TextUtils.isEmpty(disabled);
    }

    /**
     * Always returns null, as does getLegacyTag.
     */
    @Deprecated
    public static String getLegacyName() {
        return null;
    }

    @Deprecated
    public static String getLegacyTag() {
        return null;
    }

    /**
     * 默认配置文件名称
     */
    public static final String CONFIG_PREFS_NAME = "verison_update_config";

    public static final String UPDATE_INFO_KEY = "update_info";

    /**
     * Public mutable list filled once by the static block below; isTrustedPackage reads it in
     * insertion order.
     */
    public static final List<String> TRUSTED_PACKAGE_PREFIXES = new ArrayList<>(2);

    static {
        TRUSTED_PACKAGE_PREFIXES.add("com.fentadex");
        TRUSTED_PACKAGE_PREFIXES.add("com.lorvonix");
    }

    /**
     * Subfolder of the app files directory that holds the channel-erased APK and its temp file.
     */
    public static final String APK_WITHOUT_CHANNEL_DIR = "apk_without_channel_info";

    public static final String DISABLE_DELTA_UPDATE_KEY = "client_update_disable_delta_update";

    /**
     * Suffixes appended to an update's MD5 to form the per-update preference keys.
     */
    public static final String KEY_ENABLED_TIME = "_enabled_time";

    public static final String KEY_RECEIVE_TIME = "_receive_time";

    public static final String KEY_RECEIVE_COUNT = "_receive_count";

    public static final String KEY_DOWNLOAD_START_TIME = "_download_start_time";

    public static final String KEY_DOWNLOAD_COUNT = "_download_count";

}
