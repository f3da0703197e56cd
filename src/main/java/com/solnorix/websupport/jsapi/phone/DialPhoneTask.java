/*
 * Backs the JavaScript dial-phone call. It checks that the phone field is non-empty and, if so,
 * hands the number to IntentUtil.dialPhone with the application context; otherwise it returns an
 * EXECUTE_FAILED result.
 */
package com.solnorix.websupport.jsapi.phone;

import android.text.TextUtils;

import apierror.ErrorCode;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.app.IntentUtil;
import com.solnorix.websupport.JavascriptApi;

/**
 * 拨打电话任务.
 */
public class DialPhoneTask extends JavascriptApi.ApiTask<PhoneApi.MakeCallParam> {
    public final PhoneApi api;

    public DialPhoneTask(PhoneApi api, Class<PhoneApi.MakeCallParam> genericTypeClass) {
        api.super(genericTypeClass);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(PhoneApi.MakeCallParam param) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        String phone = param.phone;
        // TextUtils.isEmpty treats both null and "" as missing, so either one gives EXECUTE_FAILED
        // with the empty-number note appended to the message.
        if (TextUtils.isEmpty(phone)) {
            result.errorCode = ErrorCode.EXECUTE_FAILED.getCode();
            result.errorMsg = ErrorCode.EXECUTE_FAILED.getMessage() + "(电话号码不能为空)";
            return result;
        }
        IntentUtil.dialPhone(AppContext.getContext(), phone);
        return result;
    }
}
