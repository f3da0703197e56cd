package util;

import android.os.Build;

/**
 * The device line that the camera screen logs: maker, model and Android version.
 */
public class CaptureInfo {

    public static String getInfo() {
        return "manufacturer=" + Build.MANUFACTURER + ", model=" + Build.MODEL
                + ", sdk=" + Build.VERSION.SDK_INT + ", release=" + Build.VERSION.RELEASE;
    }
}
