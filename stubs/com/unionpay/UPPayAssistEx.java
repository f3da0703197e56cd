// Stand-in for UnionPay's payment plugin entry: no plugin is installed here, so nothing is paid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public final class UPPayAssistEx {
    /** startPay's answer when the payment plugin is missing. */
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    /** False: there is no plugin to install. */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
