/*
 * Runs the JavaScript route call. It rejects URLs that neither pass RouterCompact.isWlqqUrl nor
 * start with one of RouterApi's allowed schemes, then starts routing with a RouteCallback and, if
 * asked, posts a CloseWindowTask to the UI thread.
 */
package com.solnorix.websupport.jsapi.router;

import apierror.ErrorCode;

import com.solnorix.utils.UI_Utils;
import com.solnorix.websupport.JavascriptApi;

import app.router2.RouterCompact;

public class RouteTask extends JavascriptApi.ApiTask<RouterApi.RouterParam> {
    public final RouterApi routerApi;

    public RouteTask(RouterApi api, Class<RouterApi.RouterParam> genericTypeClass) {
        api.super(genericTypeClass);
        this.routerApi = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(RouterApi.RouterParam param) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        if (!RouterCompact.isWlqqUrl(param.uri) && !RouterApi.isSchemeAllowed(routerApi, param.uri)) {
            result.errorCode = ErrorCode.EXECUTE_FAILED.getCode();
            result.errorMsg = ErrorCode.EXECUTE_FAILED.getMessage() + "(统跳地址未被验证通过)";
            RouterApi.sendResultCallback(routerApi, param.routeResult, false);
            return result;
        }

        // The callback id is stored on the shared RouterApi before routing so that a later
        // onActivityResult can answer it. A newer route call replaces it.
        RouterApi.setCallbackId(routerApi,param.callback);
        RouteCallback routeCallback = new RouteCallback(this, param);
        RouterApi.routeUrl(routerApi,param.uri, routeCallback);
        if (param.closeWindow) {
            UI_Utils.postToUiThread(new CloseWindowTask(this));
        }
        return result;
    }
}
