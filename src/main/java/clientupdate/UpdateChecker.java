/*
 * Runs an update check. checkUpdate stores the given AppInfo2, validates its required fields,
 * builds a request map from app and device details, and passes that map to the requester obtained
 * from UpdateManager. The JSON answer is parsed with Gson into UpdateInfo, which is then given the
 * local APK path, md5 and an app id and passed to the callback; request errors go to onCheckError.
 * Each call overwrites the appInfo field, so both helpers must run after it has been set.
 */
package clientupdate;

import android.text.TextUtils;

import app.bugly.CrashReporter;
import app.info.AppInfo2;
import app.res.UpdateManager;
import app.update2.ResultCallback;

import com.google.gson.Gson;
import com.solnorix.clientupdate.bean.CheckType;
import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {
    public static final String TAG = "ClientUpdate";
    
    /**
     * checkUpdate sets this field before the helpers run. validateParams reports a null value, but
     * buildRequestParams dereferences the field directly, so it may run only after validation has
     * passed.
     */
    public AppInfo2 appInfo;

    public final UpdateCallback callback;

    public UpdateChecker(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Only fields with usable values go into the map: blank strings and non-positive numbers are
     * left out, and numbers are sent as strings. domainId is kept only in the range 1 to 100, so 5
     * gives did=5 while 0 or 101 is dropped. The platform entry is always ANDROID.
     */
    private Map<String, Object> buildRequestParams() {
        Map<String, Object> map = new HashMap<>();
        if (!StringUtil.isBlank(appInfo.getPackageName()))
            map.put("pn", appInfo.getPackageName());
        if (!StringUtil.isBlank(appInfo.getVersionName()))
            map.put("vn", appInfo.getVersionName());
        if (appInfo.getVersionCode() > 0)
            map.put("vc", String.valueOf(appInfo.getVersionCode()));
        if (!StringUtil.isBlank(appInfo.getAppKey()))
            map.put("app_key", appInfo.getAppKey());
        if (!StringUtil.isBlank(appInfo.getKeyStore()))
            map.put("key_store", appInfo.getKeyStore());
        if (!StringUtil.isBlank(appInfo.getMd5())) map.put("md5", appInfo.getMd5());
        if (appInfo.getBuildVersionCode() > 0)
            map.put("bvc", String.valueOf(appInfo.getBuildVersionCode()));
        if (!StringUtil.isBlank(appInfo.getBuildVersionName()))
            map.put("bvn", appInfo.getBuildVersionName());
        long domainId = appInfo.getDomainId();
        if (domainId > 0 && domainId <= 100)
            map.put("did", String.valueOf(domainId));
        if (appInfo.getUid() > 0)
            map.put("uid", String.valueOf(appInfo.getUid()));
        if (!StringUtil.isBlank(android.os.Build.MODEL))
            map.put("mdl", android.os.Build.MODEL);
        if (!StringUtil.isBlank(android.os.Build.BRAND))
            map.put("brd", android.os.Build.BRAND);
        if (!StringUtil.isBlank(appInfo.getChannel()))
            map.put("chn", appInfo.getChannel());
        if (!StringUtil.isBlank(appInfo.getLongitude()))
            map.put("lng", appInfo.getLongitude());
        if (!StringUtil.isBlank(appInfo.getLatitude()))
            map.put("lat", appInfo.getLatitude());
        if (appInfo.getRegionId() > 0)
            map.put("regionId", String.valueOf(appInfo.getRegionId()));
        map.put("platform", "ANDROID");
        return map;
    }

    /**
     * Checks the required fields in a fixed order and stops at the first failure, sending that
     * field's own message through the callback. With a null callback it returns false without
     * reporting anything.
     */
    private boolean validateParams() {
        if (callback == null) {
            return false;
        }
        if (appInfo == null) {
            callback.onCheckError("mAppInfo is null", null);
            return false;
        }
        if (StringUtil.isBlank(appInfo.getPackageName())) {
            callback.onCheckError("package name is null", null);
            return false;
        }
        if (StringUtil.isBlank(appInfo.getKeyStore())) {
            callback.onCheckError("key store is null", null);
            return false;
        }
        if (StringUtil.isBlank(appInfo.getMd5())) {
            callback.onCheckError("md5 is null", null);
            return false;
        }
        if (StringUtil.isBlank(appInfo.getAppKey())) {
            callback.onCheckError("app key is null", null);
            return false;
        }
        if (appInfo.getVersionCode() <= 0) {
            callback.onCheckError("versionCode less than 0", null);
            return false;
        }
        if (StringUtil.isBlank(appInfo.getVersionName())) {
            callback.onCheckError("versionName is null", null);
            return false;
        }
        if (StringUtil.isBlank(appInfo.getBuildVersionName())) {
            callback.onCheckError("buildVersionName is null", null);
            return false;
        }
        if (appInfo.getBuildVersionCode() <= 0) {
            callback.onCheckError("buildVersionCode less than 0", null);
            return false;
        }
        return true;
    }

    /**
     * When validation fails, the callback receives two errors: first the specific message from
     * validateParams, then the general invalid request params message.
     */
    public void checkUpdate(AppInfo2 appInfo) {
        this.appInfo = appInfo;
        if (!validateParams()) {
            if (callback != null) {
                callback.onCheckError("invalid request params", null);
            }
            return;
        }
        LogUtil.d(TAG, "[checkUpdate] appInfo = " + appInfo);

        final Map<String, Object> requestParams = buildRequestParams();
        final AppInfo2 requestAppInfo = appInfo;
        // The callback uses the appInfo captured for this request, not the one of a later
        // checkUpdate call.
        UpdateManager.getUpdateInfoRequester().requestUpdateInfo(requestParams, new ResultCallback<String>() {
            @Override
            public void onResponse(String result) {
                UpdateInfo updateInfo = null;
                // A null or empty result skips parsing. Any exception while parsing or filling in
                // the object is reported to CrashReporter and swallowed, so onCheckResult is still
                // called, with null whenever no object was produced.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        updateInfo = new Gson().fromJson(result, UpdateInfo.class);
                        updateInfo.localPath = requestAppInfo.getLocalApkPath();
                        updateInfo.localMd5 = requestAppInfo.getMd5();
                        updateInfo.setAppId(
                                requestAppInfo.getPackageName().replaceAll("\\.", "_"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.reportException(e);
                    }
                }
                callback.onCheckResult(CheckType.UPDATE, updateInfo);
            }

            @Override
            public void onError(String errorCode, String errorMessage, Throwable throwable) {
                // The error code and message are joined with a comma, so code 500 with message
                // timeout arrives as "500, timeout".
                callback.onCheckError(errorCode + ", " + errorMessage, throwable);
            }
        });
    }
}
