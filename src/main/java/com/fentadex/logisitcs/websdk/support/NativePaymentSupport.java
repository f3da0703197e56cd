package com.fentadex.logisitcs.websdk.support;

import android.webkit.JavascriptInterface;

import com.fentadex.logisitcs.websdk.api.NativeProvider;

/** "ymm_native_pay": starts a native payment for a v1 page; the result goes to its callback. */
public class NativePaymentSupport {

    public final NativeProvider.NativePayProvider provider;

    public NativePaymentSupport(NativeProvider.NativePayProvider provider) {
        this.provider = provider;
    }

    @JavascriptInterface
    public void startPay(String payInfo, String callback) {
        if (provider != null) {
            provider.startNativePay(payInfo, callback);
        }
    }
}
