/*
 * Looks up the installed version of the plugin named by pkg. It calls PluginSdkService through
 * CommunicationServiceManager and returns versionCode and versionName as JSON content in the
 * Result. A null param or empty pkg returns PARAM_ERROR, and the service is not called.
 */
package com.solnorix.websupport.jsapi.app;

import android.text.TextUtils;

import apierror.ErrorCode;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.websupport.JavascriptApi;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginVersionTask extends JavascriptApi.ApiTask<ApplicationApi.ApplicationParam> {

    public final ApplicationApi api;

    public PluginVersionTask(ApplicationApi api, Class<ApplicationApi.ApplicationParam> pojoClass) {
        api.super(pojoClass);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(ApplicationApi.ApplicationParam param) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        if (param == null || TextUtils.isEmpty(param.pkg)) {
            result.errorCode = ErrorCode.PARAM_ERROR.getCode();
            result.errorMsg = ErrorCode.PARAM_ERROR.getMessage() + "(参数或插件包名不能为空)";
            return result;
        }
        // The proxy is resolved from the service name string and the proxy interface class.
        PluginSdkServiceProxy service = CommunicationServiceManager.getService("PluginSdkService", PluginSdkServiceProxy.class);
        int versionCode = service.getInstalledPluginVersionCode(param.pkg);
        String versionName = service.getInstalledPluginVersionName(param.pkg);
        // put throws only for a null key or a non-finite number, neither of which happens here.
        // Putting a null versionName removes that key, so the content may hold only versionCode.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("versionName", versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.content = jsonObject;
        return result;
    }
}
