/*
 * Background step that fetches the app's info through ApplicationApi.getAppInfo. It returns that
 * info as the Result content, or FETCH_ERROR when the lookup gives null. The BaseParam it receives
 * is never read.
 */
package com.solnorix.websupport.jsapi.app;

import apierror.ErrorCode;

import com.solnorix.websupport.JavascriptApi;

import org.json.JSONObject;

public class AppInfoTask extends JavascriptApi.ApiTask<JavascriptApi.BaseParam> {

    public final ApplicationApi api;

    public AppInfoTask(ApplicationApi api, Class<JavascriptApi.BaseParam> pojoClass) {
        api.super(pojoClass);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(JavascriptApi.BaseParam baseParam) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        JSONObject jsonObject = ApplicationApi.getAppInfo(api);
        if (jsonObject != null) {
            result.content = jsonObject;
        } else {
            result.errorCode = ErrorCode.FETCH_ERROR.getCode();
            result.errorMsg = ErrorCode.FETCH_ERROR.getMessage() + "(信息获取失败)";
        }
        return result;
    }
}
