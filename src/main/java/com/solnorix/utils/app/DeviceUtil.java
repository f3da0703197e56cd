package com.solnorix.utils.app;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device identity numbers.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The IMEI of each SIM slot; an entry is "" when the system does not give it (without the
     * READ_PHONE_STATE permission, or on Android 10 and later).
     */
    public static String[] getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int slots = 1;
        try {
            slots = Math.max(1, tm.getPhoneCount());
        } catch (RuntimeException ignored) {
        }
        String[] imei = new String[slots];
        for (int i = 0; i < slots; i++) {
            String value = null;
            try {
                value = tm.getImei(i);
            } catch (SecurityException | UnsupportedOperationException ignored) {
            }
            imei[i] = value == null ? "" : value;
        }
        return imei;
    }
}
