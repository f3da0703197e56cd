/*
 * Reports the screen state from the system power and keyguard services.
 */
package com.lorvonix.lib.re_date.sys;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/** The screen's state: 1 on and unlocked, 2 off, 3 on but locked. */
public final class Screen {
    public static final int ON = 1;
    public static final int OFF = 2;
    public static final int LOCKED = 3;

    private Screen() {
    }

    public static int getState(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The power check comes before the keyguard check, so an off screen that is also locked
        // reports OFF, not LOCKED; a missing service is skipped, ending at ON.
        if (pm != null && !pm.isInteractive()) {
            return OFF;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && km.isKeyguardLocked()) {
            return LOCKED;
        }
        return ON;
    }
}
