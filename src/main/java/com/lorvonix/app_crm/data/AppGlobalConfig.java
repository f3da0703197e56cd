/*
 * Holds app-wide static settings: a mutable enabled switch, a fixed list of blocked device model
 * names, and a Flutter configuration key.
 */
package com.lorvonix.app_crm.data;

import java.util.ArrayList;
import java.util.List;

public class AppGlobalConfig {
    public static boolean enabled = true;

    public static final List<String> blockedDeviceModels = new ArrayList<String>() {
        {
            add("OPPO R11s");
        }
    };

    public interface FlutterConfig {
        String USE_FLUTTER = "use_flutter";
    }
}
