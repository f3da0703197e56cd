/*
 * Answers the JS getNetworkType call by reading the NetworkApi's weakly held Context and returning
 * {"networkType": name} from NetworkUtil, or a NATIVE_ERROR result when the Context is no longer
 * available.
 */
package com.solnorix.websupport.jsapi.network;

import android.content.Context;

import com.solnorix.utils.network.NetworkUtil;
import com.solnorix.websupport.JavascriptApi;

import apierror.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNetworkTypeTask extends JavascriptApi.ApiTask<JavascriptApi.BaseParam> {

    public final NetworkApi api;

    public GetNetworkTypeTask(NetworkApi api, Class<JavascriptApi.BaseParam> clazz) {
        api.super(clazz);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(JavascriptApi.BaseParam param) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        // 获取可能存在内存但是未回收的 Context
        Context context = (Context) NetworkApi.getContextRef(api).get();
        if (context == null) {
            result.errorCode = ErrorCode.NATIVE_ERROR.getCode();
            result.errorMsg = ErrorCode.NATIVE_ERROR.getMessage() + "(本地信息获取错误)";
            return result;
        }

        JSONObject content = new JSONObject();
        try {
            content.put("networkType", NetworkUtil.getCurrentNetworkTypeName(context));
        } catch (JSONException e) {
            // A put failure is only logged, and the task still returns the content object without
            // the networkType key.
            e.printStackTrace();
        }
        result.content = content;
        return result;
    }
}
