/*
 * Reports a page view requested by a web page. A non-empty pageName and its values are forwarded
 * to the owning WebPVApi's onPageStart, while a null or empty name returns EXECUTE_FAILED and
 * reports nothing.
 */
package com.solnorix.websupport.jsapi.pv;

import android.text.TextUtils;

import apierror.ErrorCode;

import com.solnorix.websupport.JavascriptApi;

public class PvReportTask extends JavascriptApi.ApiTask<WebPVApi.PVParamBean> {

    public final WebPVApi api;

    public PvReportTask(WebPVApi api, Class<WebPVApi.PVParamBean> genericTypeClass) {
        api.super(genericTypeClass);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(WebPVApi.PVParamBean param) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        String pageName = param.pageName;
        if (TextUtils.isEmpty(pageName)) {
            result.errorCode = ErrorCode.EXECUTE_FAILED.getCode();
            result.errorMsg = ErrorCode.EXECUTE_FAILED.getMessage() + "(pv页面名称不能为空)";
            return result;
        }
        // The Result returned on this path carries no error fields.
        api.onPageStart(pageName, param.values);
        return result;
    }
}
