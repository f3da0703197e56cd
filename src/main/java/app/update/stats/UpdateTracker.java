/*
 * Reports client-update analytics to Tracker2, one event per method. Each event is usually
 * labelled with a version name or an ActionKeys value and can carry a parameter map. putUpdateInfo
 * fills the parameters shared by the download reports from an UpdateInfo and UpdateConfig, and
 * roundUpMinutes turns millisecond gaps into rounded-up minute steps. reportDownloadStart stores
 * the first download start time, which the later download success and failure reports measure
 * from, so it has to run before them.
 */
package app.update.stats;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.clientupdate.bean.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

import app.res.UpdateConfig;
import app.update.stats.UpdateConstants.ActionKeys;
import app.update.stats.UpdateConstants.EventKeys;
import app.update.stats.UpdateConstants.ParamKeys;
import net.jalvovia.tracking.Tracker2;

public final class UpdateTracker {
    public static final String NOT_AVAILABLE = "N/A";

    /**
     * Throws so the class is used only through its static methods.
     */
    public UpdateTracker() {throw new AssertionError("Don't instance! ");}

    /**
     * Booleans go into the map as objects and counts as strings.
     */
    public static void putUpdateInfo(@NonNull UpdateInfo info, @NonNull Map<String, Object> params) {
        params.put(ParamKeys.SILENT_UPDATE, info.silent);
        params.put(ParamKeys.LOCAL_VERSION_NAME, info.localVersionName);
        params.put(ParamKeys.FORCE_UPDATE, info.getRequired());
        params.put(ParamKeys.FULL_UPDATE, info.fullUpdate);
        params.put(ParamKeys.RECEIVE_COUNT, String.valueOf(info.receiveCount));
        params.put(ParamKeys.DOWNLOAD_COUNT, String.valueOf(UpdateConfig.getDownloadCount(info, 0)));
        
        // With no stored start, the default -1 enters these subtractions.
        long downloadStart = UpdateConfig.getDownloadStartTime(info, -1);
        // For example, a start 45 minutes after enabledTime is reported as 60.
        params.put(ParamKeys.PASTTIME_SINCE_PUBLISH, String.valueOf(roundUpMinutes(downloadStart - info.enabledTime, 30)));
        params.put(ParamKeys.PASTTIME_SINCE_RECEIVE, String.valueOf(roundUpMinutes(downloadStart - info.receiveTime, 30)));

        // For example, 7 minutes since the first start is reported as 9.
        params.put(ParamKeys.COST_TIME, String.valueOf(roundUpMinutes(System.currentTimeMillis() - downloadStart, 3)));
    }
    
    /**
     * Converts to float minutes, divides by the step, rounds up and multiplies back. For example,
     * 95,000 ms with step 3 gives 1.58 minutes and 0.53 steps, which rounds up to 1, so the result
     * is 3. A gap of -90,000 ms with step 30 gives 0.
     */
    public static long roundUpMinutes(long millis, long timeInMinutes) {
        float minutes = millis * 1f / 1000 / 60;
        return (long) (Math.ceil(minutes / timeInMinutes) * timeInMinutes);
    }

    public static void reportCheckFail(@NonNull String localVersionName, @Nullable String errorInfo, @Nullable Throwable throwable) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(errorInfo)) {
            map.put(ParamKeys.ERROR_INFO, errorInfo);
        }
        if (throwable != null) {
            // The entry is keyed by the exception's simple class name, with its message or "N/A"
            // as the value.
            map.put(throwable.getClass().getSimpleName(), TextUtils.isEmpty(throwable.getMessage()) ? NOT_AVAILABLE : throwable.getMessage());
        }
        Tracker2.getInstance().trackEvent(EventKeys.CHECK_FAIL, localVersionName, map);
    }

    public static void reportCheckStart(String localVersionName) {
        Tracker2.getInstance().track(EventKeys.CHECK_START, localVersionName);
    }

    public static void reportCheckSuccess(@NonNull String localVersionName, @Nullable UpdateInfo info) {
        String resultName = null;
        HashMap<String, Object> map = new HashMap<>();
        map.put(ParamKeys.LOCAL_VERSION_NAME, localVersionName);
        if (info != null) {
            resultName = info.getVersionName();
            map.put(ParamKeys.RECEIVE_COUNT, String.valueOf(info.receiveCount));
            map.put(ParamKeys.RECEIVE_PASTTIME_SINCE_PUBLISH, String.valueOf(roundUpMinutes(info.receiveTime - info.enabledTime, 30)));
            map.put(ParamKeys.FORCE_UPDATE, info.getRequired());
            // FULL_UPDATE is true here when the patch MD5 is empty, rather than being taken from
            // info.fullUpdate.
            map.put(ParamKeys.FULL_UPDATE, TextUtils.isEmpty(info.getPatchMd5()));
            map.put(ParamKeys.DOWNLOAD_COUNT, String.valueOf(UpdateConfig.getDownloadCount(info, 0)));
        }
        // The label is "NO" when no UpdateInfo arrived or its version name is empty.
        String resultLabel = TextUtils.isEmpty(resultName) ? "NO":resultName;
        Tracker2.getInstance().trackEvent(EventKeys.CHECK_SUCCESS, resultLabel, map);
    }

    public static void reportDownloadByBrowserFail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ParamKeys.REASON, "download_fail");
        Tracker2.getInstance().trackEvent(EventKeys.CLIENT_UPDATE, ActionKeys.DOWNLOAD_BY_BROWSER, map);
    }
    
    public static void reportInstallFail() {
        HashMap<String, Object> map = new HashMap<>();
        // Shares the download_by_browser action with reportDownloadByBrowserFail; only the reason
        // value tells the two apart.
        map.put(UpdateConstants.ParamKeys.REASON, "install_fail");
        Tracker2.getInstance().trackEvent(EventKeys.CLIENT_UPDATE, ActionKeys.DOWNLOAD_BY_BROWSER, map);
    }
    
    public static void reportDownloadLater() {
        // The action-only reports pass a null parameter map.
        Tracker2.getInstance().trackEvent(EventKeys.CLIENT_UPDATE, ActionKeys.DOWNLOAD_LATER, null);
    }

    public static void reportDownloadNow() {
        Tracker2.getInstance().trackEvent(EventKeys.CLIENT_UPDATE, ActionKeys.DOWNLOAD_NOW, null);
    }

    public static void reportClickInstall() {
        Tracker2.getInstance().trackEvent(EventKeys.CLIENT_UPDATE, ActionKeys.CLICK_INSTALL, null);
    }

    public static void reportInstallAgain() {
        // Sends a literal label through track, with no parameter map.
        Tracker2.getInstance().track(EventKeys.CLIENT_UPDATE, "install_again");
    }

    public static void reportClickNotificationInstall() {
        Tracker2.getInstance().trackEvent(EventKeys.CLIENT_UPDATE, ActionKeys.CLICK_NOTIFICATION_INSTALL, null);
    }
    
    public static void reportClickNotificationNotUpgrading() {
        Tracker2.getInstance().trackEvent(EventKeys.CLIENT_UPDATE, ActionKeys.CLICK_NOTIFICATION_NOT_UPGRADING, null);
    }
    
    public static void reportClickNotificationUpgrading() {
        Tracker2.getInstance().trackEvent(EventKeys.CLIENT_UPDATE, ActionKeys.CLICK_NOTIFICATION_UPGRADING, null);
    }

    public static void reportDownloadFail(UpdateInfo info, @Nullable String httpCode, @Nullable String httpMsg, Throwable throwable) {
        HashMap<String, Object> map = new HashMap<>();
        // info is dereferenced here and for the label, so it must not be null. errorCode and
        // errorMsg are added only when non-empty.
        putUpdateInfo(info, map);
        if (!TextUtils.isEmpty(httpCode)) {
            map.put("errorCode", httpCode);
        }
        if (!TextUtils.isEmpty(httpMsg)) {
            map.put("errorMsg", httpMsg);
        }
        if (throwable != null) {
            map.put(throwable.getClass().getSimpleName(), TextUtils.isEmpty(throwable.getMessage()) ? NOT_AVAILABLE : throwable.getMessage());
        }
        Tracker2.getInstance().trackEvent(EventKeys.DOWNLOAD_FAIL, info.getVersionName(), map);
    }

    public static void reportDownloadStart(@NonNull UpdateInfo info) {
        HashMap<String, Object> map = new HashMap<>();
        // Later attempts keep the first start time, so COST_TIME covers all retries. For example,
        // a retry 10 minutes after the first attempt still measures from the first attempt.
        if (UpdateConfig.getDownloadStartTime(info, -1) == -1) {
            // 只记录第一次尝试的开始时间
            UpdateConfig.setDownloadStartTime(info, System.currentTimeMillis());
        }
        putUpdateInfo(info, map);
        if (info.fullUpdate) {
            // "N/A" is sent when the reason text is empty.
            map.put(ParamKeys.FULL_REASON, TextUtils.isEmpty(info.reasonOfUnSupportPatch)?NOT_AVAILABLE:info.reasonOfUnSupportPatch);
        }
        Tracker2.getInstance().trackEvent(EventKeys.DOWNLOAD_START, info.getVersionName(), map);
    }

    public static void reportDownloadSuccess(@NonNull UpdateInfo info) {
        HashMap<String, Object> map = new HashMap<>();
        putUpdateInfo(info, map);
        Tracker2.getInstance().trackEvent(EventKeys.DOWNLOAD_SUCCESS, info.getVersionName(), map);
    }

    public static void reportVerifyFail(@NonNull String localVersionName, @Nullable String errorName, @Nullable String errorInfo) {
        HashMap<String, Object> map = new HashMap<>();
        // Puts a single entry keyed by the error name, with each side defaulting to "N/A" when
        // empty.
        map.put(TextUtils.isEmpty(errorName) ? NOT_AVAILABLE : errorName,
                TextUtils.isEmpty(errorInfo) ? NOT_AVAILABLE : errorInfo);
        Tracker2.getInstance().trackEvent(EventKeys.VERIFY_FAIL, localVersionName, map);
    }

    public static void reportPrepareApk(@NonNull String localVersionName) {
        // Spaces become underscores, so "1.2 beta" is sent as "1.2_beta".
        Tracker2.getInstance().track(EventKeys.PREPARE_APK, localVersionName.replaceAll(" ", "_"));
    }

    public static void reportShowDownloadHelp() {
        Tracker2.getInstance().track(EventKeys.CLIENT_UPDATE, "show_download_help");
    }

    public static void reportShowInstall() {
        Tracker2.getInstance().trackEvent(EventKeys.CLIENT_UPDATE, ActionKeys.SHOW_INSTALL, null);
    }

    public static void reportShowInstallHelpDialog() {
        // Like the other show-help reports, this one uses a literal label rather than an
        // ActionKeys constant.
        Tracker2.getInstance().track(EventKeys.CLIENT_UPDATE, "show_install_help_dialog");
    }

    public static void reportShowInstallHelp() {
        Tracker2.getInstance().track(EventKeys.CLIENT_UPDATE, "show_install_help");
    }

    public static void reportShowUpdateInfo() {
        Tracker2.getInstance().trackEvent(EventKeys.CLIENT_UPDATE, ActionKeys.SHOW_UPDATE_INFO, null);
    }
}
