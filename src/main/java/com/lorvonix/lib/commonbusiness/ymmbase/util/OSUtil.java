/*
 * Detects the vendor ROM once by reading one system property per ROM through reflection on
 * android.os.SystemProperties, in enum order, and caches the first match. The matching constant's
 * version field is set to the property value, so getVersion stays "" until getRom has run.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/** Which vendor ROM the phone runs, from its system properties. */
public final class OSUtil {
    public enum ROM {
        MIUI("ro.miui.ui.version.name"),
        EMUI("ro.build.version.emui"),
        Flyme("ro.build.display.id"),
        ColorOS("ro.build.version.opporom"),
        FuntouchOS("ro.vivo.os.version"),
        Other(null);

        private final String property;
        private String version = "";

        ROM(String property) {
            this.property = property;
        }

        public String getVersion() {
            return version;
        }
    }

    private static ROM sRom;

    private OSUtil() {
    }

    /**
     * Synchronized so the scan and the version writes happen only once, even with concurrent
     * callers.
     */
    public static synchronized ROM getRom() {
        if (sRom != null) {
            return sRom;
        }
        for (ROM rom : ROM.values()) {
            if (rom.property == null) {
                continue;
            }
            String v = prop(rom.property);
            // This property is not Flyme-specific, so it only counts when its value contains
            // "flyme", ignoring case.
            if (rom == ROM.Flyme) {
                if (!TextUtils.isEmpty(v) && v.toLowerCase().contains("flyme")) {
                    rom.version = v;
                    sRom = rom;
                    return rom;
                }
            } else if (!TextUtils.isEmpty(v)) {
                rom.version = v;
                sRom = rom;
                return rom;
            }
        }
        // With no match, Other carries the build display string as its version, or "" when that is
        // null.
        ROM.Other.version = Build.DISPLAY == null ? "" : Build.DISPLAY;
        sRom = ROM.Other;
        return sRom;
    }

    public static boolean isMIUI() {
        return getRom() == ROM.MIUI;
    }

    public static boolean isFlyme() {
        return getRom() == ROM.Flyme;
    }

    private static String prop(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
