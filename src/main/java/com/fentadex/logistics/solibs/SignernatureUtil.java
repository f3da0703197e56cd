package com.fentadex.logistics.solibs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** The app's signing certificate, as the hex text of its first signature ("" when it can't be read). */
public class SignernatureUtil {

    @SuppressWarnings("deprecation")
    public static String getSignerture(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                return signatures[0].toCharsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
