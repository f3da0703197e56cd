/*
 * Receives the page's makeCall request and hands the number to a dial task.
 */
package com.solnorix.websupport.jsapi.phone;

import android.webkit.JavascriptInterface;

import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

/**
 * JSAPI that opens the dialer with a number.
 */
public class PhoneApi extends JavascriptApi {

    public static final String API_NAME = "WLPhone";

    @JavascriptInterface
    @WLJavascriptInterface
    public void makeCall(String callbackParam) {
        // The callback argument is parsed into MakeCallParam, so the page's JSON supplies the
        // phone field.
        new DialPhoneTask(this, MakeCallParam.class).execute(callbackParam);
    }

    @Override
    public String getName() {
        return API_NAME;
    }

    public static class MakeCallParam extends BaseParam {
        public String phone;
    }
}
