/*
 * Exposes app upgrade checks as static methods over a lazily created singleton. init stores the
 * app code, a Settings object and a preference storage, and configures AppUpgradeApi; ps and
 * settings stay null until it runs. checkUpdate asks AppUpgradeApi to check through a provider
 * backed by AppUpdateMgr, and its displayer callbacks choose dialogs and log taps by upgrade mode.
 * The manual upgrade info callback caches the fetched VersionBean as JSON under the app code plus
 * "_version_info"; checkUpdate clears that entry first, and checkIsHasNewVersion and
 * getNewVersionBean read it back. reportUpgradeDoneIfNecessary reports a finished upgrade at most
 * once per successfully reported version code.
 */
package com.lorvonix.lib.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lorvonix.lib.commonbusiness.merge.response.EmptyRequest;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmSilentCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.network.core.ServiceManager;
import com.lorvonix.lib.storage.sharedpreference.PreferenceStorage;
import com.lorvonix.lib.storage.util.FileStorageUtil;
import com.lorvonix.lib.update.impl.AppUpdateMgr;
import com.lorvonix.lib.update.impl.AppUpgradeApi;
import com.lorvonix.lib.update.impl.AppUpgradeCallback;
import com.lorvonix.lib.update.impl.AppUpgradeGlobalSettings;
import com.lorvonix.lib.update.impl.AppUpgradeProvider;
import com.lorvonix.lib.update.impl.AppUpgradeSettings;
import com.lorvonix.lib.update.impl.AutoUpdateApi;
import com.lorvonix.lib.update.impl.AutoUpdateSettings;
import com.lorvonix.lib.update.impl.Settings;
import com.lorvonix.lib.update.impl.UpgradeModeUtil;
import com.lorvonix.lib.update.impl.YmmUpgradeDialogHelper;
import com.lorvonix.lib.update.impl.core.ApkPreparedDlgActivity;
import com.lorvonix.lib.update.impl.core.DefaultDownloadListener;
import com.lorvonix.lib.update.impl.core.DefaultUpdateInfoDisplayer;
import com.lorvonix.lib.update.impl.core.IManualUpgradeInfoCallback;
import com.lorvonix.lib.update.impl.core.VersionBean;
import com.lorvonix.lib.update.impl.model.AppUpgradeService;
import com.lorvonix.lib.update.impl.model.CrmAppCode;
import com.lorvonix.lib.util.AppVersionMgr;
import com.lorvonix.lib.util.PackageUtils;

import java.io.File;
import java.util.HashMap;

public class YmmCheckUpgradeApi {
    public static final String TAG = "Upgrade.Api";
    public static final boolean DEBUG = false;
    /**
     * Name of the preferences file that holds the cached version info.
     */
    public static final String VERSION_STORAGE = "com.lorvonix.base.storage.versions";

    /**
     * These deprecated values overlap the current ones: 1 is the same as UPGRADE_MODE_AUTO_DETECT
     * and 3 the same as UPGRADE_MODE_MANUAL_DETECT.
     */
    @Deprecated
    public static final int UPGRAGDE_MODE_RECOMMEND = 1;
    @Deprecated
    public static final int UPGRAGDE_MODE_FORCE = 2;
    @Deprecated
    public static final int UPGRAGDE_MODE_MANUAL = 3;

    /**
     * 自动检查，有新版本时才弹出提示.
     */
    public static final int UPGRADE_MODE_AUTO_DETECT = 1;
    /**
     * 手动检查，无论有没有新版本都弹出提示.
     */
    public static final int UPGRADE_MODE_MANUAL_DETECT = 3;
    /**
     * 静默检查，不弹出提示,并自动下载.
     */
    public static final int UPGRADE_MODE_AUTO_DOWNLOAD = 4;

    @SuppressLint("StaticFieldLeak")
    public static YmmCheckUpgradeApi instance;

    public CrmAppCode appCode;
    public PreferenceStorage ps;
    public Settings settings;

    /**
     * Every field stays null until init fills it.
     */
    public YmmCheckUpgradeApi() {
        appCode = null;
        ps = null;
        settings = null;
    }

    /**
     * True only when a cached bean exists and its latest version is above the installed version
     * code; for example, cached 120 against installed 118 gives true, and no cache gives false.
     */
    public static boolean checkIsHasNewVersion(Context context) {
        if (context == null) {
            return false;
        }

        boolean isHasNewVersion = false;
        final YmmCheckUpgradeApi api = get();
        if (api != null) {
            VersionBean dataBean = getNewVersionBean();
            if (dataBean != null && dataBean.getLatestVersion() > AppVersionMgr.getVerCode(context)) {
                isHasNewVersion = true;
            }
        }
        return isHasNewVersion;
    }

    public static void checkUpdate(Context context) {
        checkUpdate(context, UPGRADE_MODE_AUTO_DETECT, null);
    }

    @NonNull
    public static YmmCheckUpgradeApi get() {
        if (instance != null) {
            return instance;
        }

        return getInstance();
    }

    /**
     * Returns an empty key prefix when init has not set an app code.
     */
    public static String getAppCode() {
        return get().appCode == null ? "" : get().appCode.getCode();
    }

    /**
     * Double-checked locking, so only the first caller that finds instance null under the lock
     * creates it.
     */
    @NonNull
    public static YmmCheckUpgradeApi getInstance() {
        if (instance == null) {
            synchronized (YmmCheckUpgradeApi.class) {
                if (instance == null) {
                    instance = new YmmCheckUpgradeApi();
                }
            }
        }
        return instance;
    }

    /**
     * Parses whatever JSON the manual upgrade info callback last cached for this app code.
     */
    public static VersionBean getNewVersionBean() {
        String dataStr = get().ps.getString(getAppCode() + "_version_info", "");
        Gson gson = new Gson();
        return gson.fromJson(dataStr, VersionBean.class);
    }

    public static void getUpdateInfoAndNotify(final Context context, final AppUpgradeCallback callback) {
        AppUpdateMgr mgr = new AppUpdateMgr();
        mgr.requestUpdate(context, callback);
    }

    /**
     * Settings must be assigned before setDebug is called on it. The storage uses the application
     * context, and the save path is null when the public "upgrade" directory is unavailable.
     */
    public static void init(Context context, CrmAppCode code, boolean isDebug) {
        get().appCode = code;
        get().settings = Settings.getInstance(context);

        get().settings.setDebug(isDebug);
        get().ps = new PreferenceStorage(context.getApplicationContext(), VERSION_STORAGE, Context.MODE_PRIVATE);

        File file = FileStorageUtil.getExternalPublicDirectory("upgrade");

        AppUpgradeApi.init(context, new AppUpgradeGlobalSettings.Builder()
                .setDebugMode(isDebug)
                .setSavePath(file != null ? file.getAbsolutePath() : null)
                .build());
    }

    /**
     * "reported" holds the last version code reported; -1 means none yet, so the first call after
     * a new install reports. The code is stored only on business success, so a failed report is
     * retried on the next call.
     */
    public static void reportUpgradeDoneIfNecessary() {
        final SharedPreferences preferences = ContextUtil.get().getSharedPreferences("ymm_upgrade", Context.MODE_PRIVATE);
        if (preferences.getInt("reported", -1) == PackageUtils.getVersionCode(ContextUtil.get())) {
            return;
        }

        ServiceManager.getService(AppUpgradeService.class).reportDoneUpgrading(new EmptyRequest())
                .enqueue(new YmmSilentCallback<BaseResponse>() {
                    @Override
                    public void onBizSuccess(BaseResponse data) {
                        preferences.edit()
                                .putInt("reported", PackageUtils.getVersionCode(ContextUtil.get()))
                                .apply();
                    }
                });
    }

    /**
     * Ignores fromUser and always checks in auto-detect mode.
     */
    @Deprecated
    public static void checkUpdate(Context context, boolean fromUser) {
        checkUpdate(context, YmmCheckUpgradeApi.UPGRADE_MODE_AUTO_DETECT, null);
    }

    public static void checkUpdate(Context context, int upgradeMode) {
        checkUpdate(context, upgradeMode, null);
    }

    /**
     * Ignores showLatestVersionToast; the builder below always turns that toast on.
     */
    @Deprecated
    public static void checkUpdate(Context context, int upgradeMode, boolean showLatestVersionToast) {
        checkUpdate(context, upgradeMode, null);
    }

    /**
     * Passing a detail URL makes the check a manual one.
     */
    public static void checkUpdate(Context context, String upgradeDetailUrl) {
        checkUpdate(context, UPGRADE_MODE_MANUAL_DETECT, upgradeDetailUrl);
    }

    /**
     * A null context returns without checking. The cached version info is cleared first, so
     * nothing from an earlier check is read back while this one runs.
     */
    public static void checkUpdate(Context context, int upgradeMode, final String upgradeDetailUrl) {
        if (context == null) {
            return;
        }

        boolean isAutoDetect = UpgradeModeUtil.isAutoDetect(upgradeMode);
        boolean isAutoDownload = UpgradeModeUtil.isAutoDownload(upgradeMode);

        final Context ctx = context;
        get().ps.putString(getAppCode() + "_version_info", "");
        // Whenever AppUpgradeApi needs update info, the request is passed on to a new
        // AppUpdateMgr.
        AppUpgradeApi.checkUpgrade(new AppUpgradeProvider() {
            @Override
            public void getUpgradeInfo(AppUpgradeCallback callback) {
                getUpdateInfoAndNotify(ctx, callback);
            }
        }, new AppUpgradeSettings.Builder().setApkUpdateInfoDisplayer(new DefaultUpdateInfoDisplayer(context.getApplicationContext()) {
                    @Override
                    public void onCancel(VersionBean dataBean) {
                        super.onCancel(dataBean);
                        if (dataBean == null) {
                            return;
                        }

                        HashMap<String, String> param = new HashMap<>();
                        if (dataBean.isForceUpgrade()) {
                            param.put("forceUpdate", "1");
                        } else {
                            param.put("forceUpdate", "0");
                        }
                        YmmLogger.commonLog().page("update").tap()
                                .elementId("later")
                                .param(param).enqueue();

                        if (YmmCheckUpgradeApi.get().settings.getShowSettings() != null) {
                            if (!dataBean.isForceUpgrade()) {
                                YmmCheckUpgradeApi.get().settings.getShowSettings().markLatestCancel();
                            }
                        }
                    }

                    @Override
                    public void onLatestVersion() {
                        if (isAutoDetect) {
                            return;
                        }
                        YmmUpgradeDialogHelper.showOnLatestDialog(ctx, upgradeDetailUrl);
                    }

                    @Override
                    public void onOk(VersionBean dataBean) {
                        super.onOk(dataBean);
                        if (dataBean == null) {
                            return;
                        }

                        if (!isAutoDownload) {
                            HashMap<String, String> param = new HashMap<>();
                            if (dataBean.isForceUpgrade()) {
                                param.put("forceUpdate", "1");
                            } else {
                                param.put("forceUpdate", "0");
                            }
                            YmmLogger.commonLog().page("update").tap()
                                    .elementId("do_update")
                                    .param(param).enqueue();
                        }
                    }

                    @Override
                    public void showNewVersionDetected(AutoUpdateSettings settings, VersionBean dataBean) {
                        if (!isAutoDetect) {
                            YmmUpgradeDialogHelper.getInstance().showVersionCheckingDialog(ctx, dataBean, upgradeDetailUrl);
                            return;
                        }

                        if (dataBean.isForceUpgrade()) {
                            YmmUpgradeDialogHelper.getInstance().showUpgradeRemindingDialog(ctx, dataBean, upgradeDetailUrl);
                            return;
                        }

                        File apkFile = AutoUpdateApi.getApkFile(dataBean);
                        if (apkFile.exists() && (YmmCheckUpgradeApi.get().settings.getShowSettings() == null || YmmCheckUpgradeApi.get().settings.getShowSettings().isNeedShowAgain())) {
                            ApkPreparedDlgActivity.start(dataBean, Uri.fromFile(apkFile), apkFile.getAbsolutePath());
                            return;
                        }

                        if (YmmCheckUpgradeApi.get().settings.getShowSettings() == null || YmmCheckUpgradeApi.get().settings.getShowSettings().isNeedShowAgain()) {
                            YmmUpgradeDialogHelper.getInstance().showUpgradeRemindingDialog(ctx, dataBean, upgradeDetailUrl);
                        }
                    }
                })
                .setShowApkUpgradeDialog(!isAutoDownload)
                .setShowLatestVersionToast(true)
                .setApkDownloadListener(new DefaultDownloadListener(ContextUtil.get(), isAutoDownload))
                .setAppSelfKiller(null)
                .setUpgradeMode(upgradeMode)
                .setInstallApkAfterDownload(!isAutoDownload)
                .setManualUpgradeInfoCallback(new IManualUpgradeInfoCallback() {
                    // Caches the fetched bean as JSON under the same key that getNewVersionBean
                    // reads.
                    @Override
                    public void onManualUpgradeInfo(VersionBean dataBean) {
                        get().ps.putString(getAppCode() + "_version_info", new Gson().toJson(dataBean));
                    }
                })
                .build());
    }
}
