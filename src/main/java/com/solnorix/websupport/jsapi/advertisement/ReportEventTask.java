/*
 * Background step of WebAdvApi.reportEvent. It checks the parsed AdvParamBean, maps advType onto
 * an AdvBean event type and passes the bean to AdvReporter. The Result it returns is empty on
 * success, or carries PARAM_ERROR when advId is missing.
 */
package com.solnorix.websupport.jsapi.advertisement;

import android.text.TextUtils;

import lordedex.AdvReporter;

import apierror.ErrorCode;

import com.solnorix.advertisementreporter.bean.AdvBean;
import com.solnorix.websupport.JavascriptApi;

public class ReportEventTask extends JavascriptApi.ApiTask<WebAdvApi.AdvParamBean> {

    public final WebAdvApi api;

    public ReportEventTask(WebAdvApi api, Class<WebAdvApi.AdvParamBean> pojoClass) {
        // ApiTask is an inner class of JavascriptApi, so its constructor needs the enclosing api
        // instance.
        api.super(pojoClass);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(WebAdvApi.AdvParamBean param) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        // A null or empty advId returns the error, and nothing is reported.
        if (TextUtils.isEmpty(param.advId)) {
            result.errorCode = ErrorCode.PARAM_ERROR.getCode();
            result.errorMsg = ErrorCode.PARAM_ERROR.getMessage() + "(广告ID不能为空)";
            return result;
        }

        // report event
        AdvBean advBean = new AdvBean();
        advBean.advId = param.advId;
        // advType is compared, ignoring case, with each event type's toString(). Any other value,
        // null included, becomes EVENT_UNKNOWN and is still reported.
        if (AdvBean.EventType.EVENT_CLICK.toString().equalsIgnoreCase(param.advType)) {
            advBean.eventType = AdvBean.EventType.EVENT_CLICK;

        } else if (AdvBean.EventType.EVENT_VIEW.toString().equalsIgnoreCase(param.advType)) {
            advBean.eventType = AdvBean.EventType.EVENT_VIEW;
        } else {
            advBean.eventType = AdvBean.EventType.EVENT_UNKNOWN;
        }
        AdvReporter.reportBean(advBean);
        return result;
    }
}
