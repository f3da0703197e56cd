/*
 * Asks a server for the status of a batch of plugins. checkStatus rejects an empty list, logs the
 * start, and fills one parameter map. The first AppInfo supplies the shared app and device fields,
 * and every AppInfo adds a package, version name and version code entry to a JSON array. The
 * injected requester sends the map. Its reply is logged through Tracker and then passed to the
 * caller's callback, with the error message filled from the cause when it is empty.
 */
package com.solnorix.plugin.sdk.apkmanager.versioncheck;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnorix.plugin.sdk.ErrorCode;
import com.solnorix.plugin.sdk.track.Tracker;

import http.HttpCallback;
import http.HttpRequester;

import text.StringUtils;

import check.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckStatusHttpTask {

    /**
     * Optional fields are added only when set: strings when non-empty, numbers when positive. Most
     * numbers are sent as strings.
     */
    private void putStatusAppInfoParams(@NonNull AppInfo appInfo,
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
        // Only domain ids from 1 to 100 are sent; for example 0 or 101 is omitted.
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
            // Unlike the other ids, regionId goes into the map as a number, not a string.
            params.put("regionId", appInfo.regionId);
        }

        // These three usage counters are always sent, even when they are zero.
        params.put("ltu", appInfo.lastTimeUsed);
        params.put("lc", appInfo.launchCountInLastWeek);
        params.put("adc", appInfo.activeDayCountInLastWeek);
    }

    public void checkStatus(@NonNull final List<AppInfo> appInfos,
                            @NonNull HttpRequester<List<StatusInfo>> requester,
                            @NonNull final HttpCallback<List<StatusInfo>> callback) {
        Preconditions.checkNotNull(appInfos);
        Preconditions.checkNotNull(requester);
        Preconditions.checkNotNull(callback);

        // An empty list fails straight away with the no-plugin error, and nothing is logged or
        // requested.
        if (appInfos.isEmpty()) {
            callback.onFailure(ErrorCode.NO_PLUGIN_TO_CHECK_STATUS.errorCode,
                    ErrorCode.NO_PLUGIN_TO_CHECK_STATUS.errorMsg, null);
            return;
        }

        Tracker.logCheckStatusStart(appInfos);

        HashMap<String, Object> param = new HashMap<>();

        // Only the first AppInfo supplies the shared fields, so all entries are expected to
        // describe the same host app and device.
        putStatusAppInfoParams(appInfos.get(0), param);
        putStatusPluginInfos(appInfos, param);

        requester.request(param, new HttpCallback<List<StatusInfo>>() {
            @Override
            public void onSuccess(List<StatusInfo> statusInfos) {
                Tracker.logCheckStatusSuccess(appInfos, statusInfos);
                callback.onSuccess(statusInfos);
            }

            @Override
            public void onFailure(String errorNo, String errorMsg, Throwable cause) {
                Tracker.logCheckStatusError(errorNo, errorMsg, cause);
                callback.onFailure(errorNo,
                        StringUtils.isEmpty(errorMsg) && cause != null ? cause.getMessage() : errorMsg, cause);
            }
        });
    }

    private void putStatusPluginInfos(List<AppInfo> appInfos, Map<String, Object> param) {
        // For example, one plugin gives a one-element array whose object has the keys pn, vn and
        // vc, placed under pluginInfos as a single string.
        List<PluginRequestInfo> pluginRequestInfos = new ArrayList<>();

        for (AppInfo appInfo : appInfos) {
            PluginRequestInfo pluginRequestInfo = new PluginRequestInfo();
            pluginRequestInfo.packageName = appInfo.packageName;
            pluginRequestInfo.versionName = appInfo.versionName;
            pluginRequestInfo.versionCode = appInfo.versionCode;
            pluginRequestInfos.add(pluginRequestInfo);
        }
        String pluginInfosJson = new Gson().toJson(pluginRequestInfos);

        param.put("pluginInfos", pluginInfosJson);
    }

    /**
     * The SerializedName annotations shorten the JSON keys to pn, vc and vn.
     */
    private static class PluginRequestInfo implements Serializable {
        @SerializedName("pn")
        public String packageName;
        @SerializedName("vc")
        public int versionCode;
        @SerializedName("vn")
        public String versionName;
    }
}
