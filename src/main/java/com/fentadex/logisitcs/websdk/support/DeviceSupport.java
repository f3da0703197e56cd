/*
 * Answers a v1 page's device queries synchronously on the bridge thread, reading either the
 * context given at construction or the platform's Build constants.
 */
package com.fentadex.logisitcs.websdk.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.lorvonix.lib.util.DeviceUtil;

/** "ymm_device": facts about the device and the app for the v1 bridge. */
public class DeviceSupport {

    public final Context context;

    public DeviceSupport(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getDeviceId() {
        return DeviceUtil.getNonemptyDeviceId(context);
    }

    @JavascriptInterface
    public String getAppVersion() {
        // Reads versionName of this app's own package; any failure, such as a missing package
        // entry, becomes an empty string rather than an exception thrown into the page.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    public String getModel() {
        return Build.MODEL;
    }
}
