/*
 * Background step of LocationApi.getUserLocation. It checks that a callback name is present, then
 * starts a locate request on LocationService with a LocationObserver2. It returns an empty Result
 * right away. The location itself reaches the page later through the observer and LocationApi's
 * post methods, not through this Result.
 */
package com.solnorix.websupport.jsapi.location;

import android.text.TextUtils;

import apierror.ErrorCode;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.websupport.JavascriptApi;

/**
 * 定位任务
 */
public class LocateTask extends JavascriptApi.ApiTask<LocationApi.LocationParam> {

    public final LocationApi api;

    public LocateTask(LocationApi api, Class<LocationApi.LocationParam> pojoClass) {
        api.super(pojoClass);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(LocationApi.LocationParam locationParam) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        // Without a callback, no result could reach the page, so the request fails here, before
        // any locate starts.
        if (locationParam == null || TextUtils.isEmpty(locationParam.callback)) {
            result.errorCode = ErrorCode.PARAM_ERROR.getCode();
            result.errorMsg = ErrorCode.PARAM_ERROR.getMessage() + "(参数或回调接口不能为空)";
            return result;
        }
        LocationServiceProxy serviceProxy = CommunicationServiceManager.getService("LocationService", LocationServiceProxy.class);
        // The observer keeps the proxy so it can stop the service once a JSON update has been
        // handled.
        serviceProxy.locate(new LocationObserver2(this, locationParam, serviceProxy));
        return result;
    }
}
