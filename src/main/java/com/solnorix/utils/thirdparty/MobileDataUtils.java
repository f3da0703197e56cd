package com.solnorix.utils.thirdparty;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solnorix.utils.LogUtil;

/**
 * Switches mobile data through TelephonyManager's setDataEnabled, a system call that Android lets
 * only privileged apps make; where it refuses, mobile data stays as it is.
 */
public final class MobileDataUtils {

    private static final String TAG = "MobileDataUtils";

    private MobileDataUtils() {
    }

    public static void setMobileDataEnabled(Context context, boolean enabled) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            TelephonyManager.class.getMethod("setDataEnabled", boolean.class).invoke(telephonyManager, enabled);
        } catch (Exception e) {
            LogUtil.e(TAG, "setMobileDataEnabled " + enabled, e);
        }
    }
}
