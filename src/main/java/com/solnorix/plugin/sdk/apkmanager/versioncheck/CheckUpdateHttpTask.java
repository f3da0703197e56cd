/*
 * Asks a server which plugins in a batch have updates. checkUpdate fails at once on a null or
 * empty list; otherwise it logs the start and builds one parameter map. The first AppInfo supplies
 * the shared app and device fields, along with the host's services, its libraries and the
 * platform. Every AppInfo adds its package, version and md5 to a JSON array. The injected
 * requester sends the map, and its reply is logged through Tracker before it reaches the callback,
 * with an empty error message replaced by the cause's message.
 */
package com.solnorix.plugin.sdk.apkmanager.versioncheck;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.track.Tracker;

import http.HttpCallback;
import http.HttpRequester;

import text.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateHttpTask {

    /**
     * The first block matches the status request field for field: optional values only when set,
     * and the usage counters always.
     */
    private void putUpdateAppInfoParams(@NonNull AppInfo appInfo,
                                        @Nullable List<HostServiceInfo> hostServices,
                                        @NonNull Set<String> hostLibraries,
                                        @NonNull Map<String, Object> params) {
        if (!TextUtils.isEmpty(appInfo.parentAppKey)) {
            params.put("parent_app_key", appInfo.parentAppKey);
        }

        if (appInfo.parentVersionCode > 0L) {
            params.put("parent_vc", String.valueOf(appInfo.parentVersionCode));
        }

        if (!TextUtils.isEmpty(appInfo.parentVersionName)) {
            params.put("parent_vn", appInfo.parentVersionName);
        }

        if (appInfo.buildVersionCode > 0) {
            params.put("bvc", String.valueOf(appInfo.buildVersionCode));
        }

        if (!TextUtils.isEmpty(appInfo.buildVersionName)) {
            params.put("bvn", appInfo.buildVersionName);
        }

        long did = appInfo.domainId;
        // Only domain ids from 1 to 100 are sent; 0 and 101 are both left out.
        if (did > 0L && did <= 100L) {
            params.put("did", String.valueOf(did));
        }

        if (appInfo.uid > 0L) {
            params.put("uid", String.valueOf(appInfo.uid));
        }

        if (!TextUtils.isEmpty(appInfo.model)) {
            params.put("mdl", appInfo.model);
        }

        if (!TextUtils.isEmpty(appInfo.channel)) {
            params.put("chn", appInfo.channel);
        }

        if (!TextUtils.isEmpty(appInfo.longitude)) {
            params.put("lng", appInfo.longitude);
        }
        if (!TextUtils.isEmpty(appInfo.latitude)) {
            params.put("lat", appInfo.latitude);
        }

        if (appInfo.regionId > 0L) {
            // regionId is stored as a number, while the other ids are stored as strings.
            params.put("regionId", appInfo.regionId);
        }

        params.put("ltu", appInfo.lastTimeUsed);
        params.put("lc", appInfo.launchCountInLastWeek);
        params.put("adc", appInfo.activeDayCountInLastWeek);

        if (hostServices != null) {
            // Services become one JSON object mapping name to value; a repeated name keeps the
            // last value.
            JSONObject jsonObject = new JSONObject();
            for (HostServiceInfo hostServiceInfo : hostServices) {
                try {
                    jsonObject.put(hostServiceInfo.name, hostServiceInfo.value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // When hostServices is null the key is omitted entirely, not sent as an empty object.
            params.put("hostServices", jsonObject.toString());
        }

        // Libraries are always sent as a JSON array string, in the set's iteration order; an empty
        // set gives "[]".
        params.put("hostLibraries", new JSONArray(hostLibraries).toString());
        params.put("platform", "ANDROID");
    }

    public void checkUpdate(@NonNull final List<AppInfo> appInfos,
                            @Nullable List<HostServiceInfo> hostServices,
                            @NonNull Set<String> hostLibraries,
                            @NonNull HttpRequester<List<UpdateInfo>> requester,
                            @NonNull final HttpCallback<List<UpdateInfo>> callback) {
        // Null and empty lists get the same no-plugin failure, and no request is made.
        if (appInfos == null || appInfos.isEmpty()) {
            callback.onFailure(ErrorCode.NO_PLUGIN_TO_CHECK_UPDATE.errorCode,
                    ErrorCode.NO_PLUGIN_TO_CHECK_UPDATE.errorMsg, null);
            return;
        }

        Tracker.logCheckUpdateStart(appInfos);

        HashMap<String, Object> param = new HashMap<>();

        // Only the first AppInfo supplies the shared fields for the whole batch.
        putUpdateAppInfoParams(appInfos.get(0), hostServices, hostLibraries, param);
        putUpdatePluginInfos(appInfos, param);

        requester.request(param, new HttpCallback<List<UpdateInfo>>() {
            @Override
            public void onSuccess(List<UpdateInfo> updateInfos) {
                Tracker.logCheckUpdateSuccess(appInfos, updateInfos);
                // The callback is null-checked here before use, while the no-plugin failure above
                // calls it directly.
                if (callback != null) {
                    callback.onSuccess(updateInfos);
                }
            }

            @Override
            public void onFailure(String errorNo, String errorMsg, Throwable cause) {
                Tracker.logCheckUpdateError(errorNo, errorMsg, cause);
                if (callback != null) {
                    callback.onFailure(errorNo,
                            StringUtils.isEmpty(errorMsg) && cause != null ? cause.getMessage() : errorMsg, cause);
                }
            }
        });
    }

    private void putUpdatePluginInfos(List<AppInfo> appInfos, Map<String, Object> param) {
        // For example, one plugin gives a single JSON object with pn, vn, vc and md5, sent as one
        // pluginInfos string.
        List<PluginRequestInfo> pluginRequestInfos = new ArrayList<>();

        for (AppInfo appInfo : appInfos) {
            PluginRequestInfo pluginRequestInfo = new PluginRequestInfo();
            pluginRequestInfo.packageName = appInfo.packageName;
            pluginRequestInfo.versionName = appInfo.versionName;
            pluginRequestInfo.versionCode = appInfo.versionCode;
            pluginRequestInfo.md5 = appInfo.md5;
            pluginRequestInfos.add(pluginRequestInfo);
        }
        String pluginInfosJson = new Gson().toJson(pluginRequestInfos);

        param.put("pluginInfos", pluginInfosJson);
    }

    private static class PluginRequestInfo implements Serializable {
        @SerializedName("pn")
        public String packageName;
        @SerializedName("vc")
        public int versionCode;
        @SerializedName("vn")
        public String versionName;
        /**
         * md5 has no SerializedName, so Gson writes it under the field name md5.
         */
        public String md5;
    }
}
