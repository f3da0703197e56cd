/*
 * Declares string constants for recognizing a device's Android ROM and for reaching vendor
 * screens: system property keys, brand tags, manufacturer names, vendor package names and class
 * names of auto-start management activities. It also declares a ROM enum that can carry a detected
 * version. No detection logic lives here; other code reads these values.
 */
package com.solnorix.plugin.sdk.utils;

/**
 * ROM类型枚举，包括小米 华为 魅族 Flyme google&nexus等等
 */
public class OSConstant {

    /**
     * Enum constants are process-wide singletons, so a version set on one constant is seen by
     * every holder of it, and writes from different threads are not coordinated.
     */
    public enum ROM {
        MIUI, Flyme, EMUI,
        ColorOS, FuntouchOS,
        SmartisanOS,
        EUI, Sense, AmigoOS,
        /**
         * _360OS begins with an underscore because a Java identifier cannot start with a digit.
         */
        _360OS, NubiaUI, H2OS,
        YunOS, YuLong, SamSung, Sony, Lenovo, LG,
        //谷歌原生系统
        Google, Other;
        /**
         * -1 marks that no base version has been set.
         */
        public int baseVersion = -1;
        /**
         * Null until setVersion is called.
         */
        public String version;

        public int getBaseVersion() {
            return baseVersion;
        }

        public String getVersion() {
            return version;
        }

        public void setBaseVersion(int baseVersion) {
            this.baseVersion = baseVersion;
        }

        public void setVersion(String v) {
            this.version = v;
        }
    }

    /**
     * Tags and names differ in case as stored, e.g. "OPPO" against "android-oppo", so a
     * case-sensitive comparison must use them exactly as written.
     */
    public interface BrandTags {
        String XIAOMI_TAG = "android-xiaomi";
        String FLYME_TAG = "Flyme";
        String AMIGO_TAG = "amigo";
        String GIONEE_TAG = "android-gionee";
        String VIVO_TAG = "android-vivo";
        String OPPO_NAME = "OPPO";
        String OPPO_TAG = "android-oppo";
        String SAMSUNG_NAME = "samsung";
        String SAMSUNG_TAG = "android-samsung";
    }

    /**
     * Android system property names grouped by the ROM that defines them; the first group holds
     * the generic ro.build and ro.com keys.
     */
    public interface SystemPropertyKeys {

        // Build properties
        String BUILD_DISPLAY_ID = "ro.build.display.id";
        String BUILD_VERSION_BASE_OS = "ro.build.version.base_os";
        String GOOGLE_CLIENT_ID_BASE = "ro.com.google.clientidbase";
        String BUILD_VERSION_INCREMENTAL = "ro.build.version.incremental";

        //MIUI properties
        String MIUI_UI_VERSION_NAME = "ro.miui.ui.version.name";
        String MIUI_UI_VERSION_CODE = "ro.miui.ui.version.code";

        //Oppo properties
        String OPPO_THEME_VERSION = "ro.oppo.theme.version";
        String OPPO_VERSION = "ro.oppo.version";
        String ROM_DIFFERENT_VERSION = "ro.rom.different.version";
        String BUILD_VERSION_OPPOROM = "ro.build.version.opporom";
        String BUILD_VERSION_OTA = "ro.build.version.ota";

        //Vivo properties
        String VIVO_BOARD_VERSION = "ro.vivo.board.version";
        String VIVO_OS_NAME = "ro.vivo.os.name";
        String VIVO_OS_VERSION = "ro.vivo.os.version";
        String VIVO_OS_BUILD_DISPLAY_ID = "ro.vivo.os.build.display.id";
        String VIVO_ROM_VERSION = "ro.vivo.rom.version";

        // Huawei properties
        String EMUI_VERSION = "ro.build.version.emui";
        String HW_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
        String HW_SYSTEM_VERSION = "ro.confg.hw_systemversion";

        // Amigo properties
        String GN_ROM_VERSION_NUMBER = "ro.gn.gnromvernumber";
        String AMIGO_SYSTEMUI_SUPPORT = "ro.gn.amigo.systemui.support";

        // Flyme properties
        String FLYME_PUBLISHED = "ro.flyme.published";
        String MEIZU_SETUP_WIZARD_FLYME = "ro.meizu.setupwizard.flyme";

        // Smartisan properties
        String SMARTISAN_SA = "ro.smartisan.sa";
        String SMARTISAN_TAG = "ro.smartisan.tag";
        String SMARTISAN_VERSION = "ro.smartisan.version";
    }

    /**
     * Fully qualified activity class names for vendor auto-start or power-management screens; some
     * vendors have several (three for Samsung, two for Huawei, four for Oppo and ColorOS), so code
     * using them may need to try more than one.
     */
    public interface AutoStartActivities {

        //MIUI 自启管理页面
        String MIUI_AUTO_START_ACTIVITY =
                "com.miui.permcnter.autostart.AutoStartManagementActivity";

        //Samsung 自启管理页面
        String SAMSUNG_AUTO_RUN_ACTIVITY =
                "com.samsung.android.sm.ui.ram.AutoRunActivity";

        String SAMSUNG_CSTYLE_DASHBOARD_ACTIVITY =
                "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity";

        String SAMSUNG_DASHBOARD_ACTIVITY =
                "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity";

        //Huawei 自启管理页面
        String HUAWEI_PROTECT_ACTIVITY =
                "com.huawei.systemmanager.optimize.process.ProtectActivity";

        String HUAWEI_STARTUP_ACTIVITY =
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity";

        //Vivo 自启管理页面
        String VIVO_EXCESSIVE_POWER_ACTIVITY =
                "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity";

        //Meizu 自启管理页面
        String MEIZU_APP_SEC_ACTIVITY =
                "com.meizu.safe.security.AppSecActivity";

        //Oppo 自启管理页面
        String COLOROS_STARTUP_APP_ACTIVITY =
                "com.coloros.safecenter.startupapp.StartupAppListActivity";

        String COLOR_STARTUP_APP_ACTIVITY =
                "com.color.safecenter.permission.startup.StartupAppListActivity";

        String COLOROS_PERMISSION_STARTUP_ACTIVITY =
                "com.coloros.safecenter.permission.startup.StartupAppListActivity";

        String OPPO_STARTUP_APP_ACTIVITY =
                "com.oppo.safe.permission.startup.StartupAppListActivity";
    }

    /**
     * Casing follows each value as given, e.g. "HUAWEI" in upper case and "vivo" in lower case;
     * SAMSUNG_BRAND equals BrandTags.SAMSUNG_NAME.
     */
    public interface ManufacturerNames {
        String XIAOMI_NAME = "Xiaomi";
        String SAMSUNG_BRAND = "samsung";

        String HUAWEI_NAME = "HUAWEI";

        String VIVO_NAME = "vivo";

        String MEIZU_NAME = "Meizu";

        String OPPO_BRAND = "OPPO";
    }

    /**
     * Package names of vendor security and system-manager apps.
     */
    public interface VendorPackages {
        String MIUI_SECURITY_PACKAGE = "com.miui.securitycenter";
        String SAMSUNG_SM_CN_PACKAGE = "com.samsung.android.sm_cn";
        String SAMSUNG_SM_PACKAGE = "com.samsung.android.sm";
        String HUAWEI_SYSTEM_MANAGER_PACKAGE = "com.huawei.systemmanager";
        String VIVO_ABE_PACKAGE = "com.vivo.abe";
        String MEIZU_SAFE_PACKAGE = "com.meizu.safe";
        String COLOROS_SAFECENTER_PACKAGE = "com.coloros.safecenter";
        String COLOR_SAFECENTER_PACKAGE = "com.color.safecenter";
        /**
         * Same string as COLOROS_SAFECENTER_PACKAGE, so either constant refers to the same
         * package.
         */
        String COLOROS_SAFECENTER_ALT_PACKAGE = "com.coloros.safecenter";
        String OPPO_SAFE_PACKAGE = "com.oppo.safe";
    }
}
