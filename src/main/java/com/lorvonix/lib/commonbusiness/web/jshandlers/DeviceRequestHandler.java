/*
 * Answers the bridge's getDeviceInfo call with one success response, built from Build constants
 * and the display metrics of the kept context. The only state is that context. Instances come only
 * from create, because the constructor is private.
 */
package com.lorvonix.lib.commonbusiness.web.jshandlers;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

/** "device": facts about the phone. */
@JsRequestHandler(group = "device")
public class DeviceRequestHandler extends AbstractRequestHandler {
    private final Context context;

    private DeviceRequestHandler(Context context) {
        // Prefers the application context, so the handler does not keep an activity alive. It
        // falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static DeviceRequestHandler create(Context context) {
        return new DeviceRequestHandler(context);
    }

    @JsRequestMethod(methodName = "getDeviceInfo")
    public JsResponse getDeviceInfo(JsRequest request) {
        // widthPixels and heightPixels are in pixels, and density is the factor from dp to pixels.
        // For example, a screen 1080 px wide at density 3.0 is 360dp wide.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS)
                .appendData("platform", "android")
                .appendData("osVersion", Build.VERSION.RELEASE)
                .appendData("sdkInt", Build.VERSION.SDK_INT)
                .appendData("brand", Build.BRAND)
                .appendData("model", Build.MODEL)
                .appendData("screenWidth", dm.widthPixels)
                .appendData("screenHeight", dm.heightPixels)
                .appendData("density", dm.density);
    }
}
