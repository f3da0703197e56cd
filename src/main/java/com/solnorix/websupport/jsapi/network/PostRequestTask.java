/*
 * Validates a parsed HttpParam for the JS postRequest call before starting the request: a null
 * param, a host without an http or https scheme, or an api path not starting with "/" each yields
 * a PARAM_ERROR result, checked in that order so the first failure sets the message.
 */
package com.solnorix.websupport.jsapi.network;

import com.solnorix.websupport.JavascriptApi;

import apierror.ErrorCode;

public class PostRequestTask extends JavascriptApi.ApiTask<HttpApi.HttpParam> {

    public final HttpApi api;

    public PostRequestTask(HttpApi api, Class<HttpApi.HttpParam> clazz) {
        api.super(clazz);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(HttpApi.HttpParam param) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        if (param == null) {
            result.errorCode = ErrorCode.PARAM_ERROR.getCode();
            result.errorMsg = ErrorCode.PARAM_ERROR.getMessage() + "(参数解析失败或未传)";
            return result;
        }

        if (!HttpApi.isValidHost(param.host)) {
            result.errorCode = ErrorCode.PARAM_ERROR.getCode();
            result.errorMsg = ErrorCode.PARAM_ERROR.getMessage() + "(host 为空或 scheme 不正确)";
            return result;
        }

        if (!HttpApi.isValidApi(param.api)) {
            result.errorCode = ErrorCode.PARAM_ERROR.getCode();
            result.errorMsg = ErrorCode.PARAM_ERROR.getMessage() + "(api 为空或 未以 '/' 打头)";
            return result;
        }

        // The returned Result carries no content; how the request turns out reaches the page only
        // through the callbacks named in the param.
        HttpApi.runRequest(api, param);
        return result;
    }
}
