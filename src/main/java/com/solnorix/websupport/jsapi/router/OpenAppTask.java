/*
 * Opens another app from a URL supplied by the page, using the host context from RouterApi and
 * IntentUtil.openUrl. A missing target app (ActivityNotFoundException) and a NullPointerException
 * are both caught, logged and turned into EXECUTE_FAILED results, the first with a note that the
 * app does not exist. Any other exception is not caught here.
 */
package com.solnorix.websupport.jsapi.router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;

import apierror.ErrorCode;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.app.IntentUtil;
import com.solnorix.websupport.JavascriptApi;

/**
 * Open App Task
 * 根据指定的url启动其它的第三方应用。
 *
 * @see android.content.ActivityNotFoundException 该应用不存在
 * @see java.lang.NullPointerException           空指针异常
 */
public class OpenAppTask extends JavascriptApi.ApiTask<RouterApi.RouterParam> {
    public final RouterApi routerApi;

    public OpenAppTask(RouterApi api, Class<RouterApi.RouterParam> genericTypeClass) {
        api.super(genericTypeClass);
        this.routerApi = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(RouterApi.RouterParam param) {
        // An empty uri is only logged. The call still goes ahead, and any failure it causes is
        // handled by the catches below.
        if (TextUtils.isEmpty(param.uri)) {
            LogUtil.d(RouterApi.TAG, "url is null !");
        }
        JavascriptApi.Result result = new JavascriptApi.Result();
        Context context = RouterApi.getHostContext(routerApi);

        try {
            IntentUtil.openUrl(context, param.uri);
        } catch (ActivityNotFoundException e) {
            result.errorCode = ErrorCode.EXECUTE_FAILED.getCode();
            result.errorMsg = ErrorCode.EXECUTE_FAILED.getMessage() + "(应用不存在)";
            LogUtil.e(e);
        } catch (NullPointerException e) {
            result.errorCode = ErrorCode.EXECUTE_FAILED.getCode();
            result.errorMsg = ErrorCode.EXECUTE_FAILED.getMessage();
            LogUtil.e(e);
        }

        return result;
    }
}
