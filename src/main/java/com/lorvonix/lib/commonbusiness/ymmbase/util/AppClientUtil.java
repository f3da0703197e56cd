/*
 * Identifies which of four known apps is running by comparing the context's package name with four
 * constants. It translates between those packages and the integer client types 1, 2, 27 and 28.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

public class AppClientUtil {


    /**
     * Android 司机版 Package Name
     */
    public final static String ANDROID_DRIVER_HCB = "com.solnorix";

    /**
     * Android 司机版 Package Name
     */
    public final static String ANDROID_DRIVER_YMM = "com.fentadex.logistics";

    /**
     * Android 货主版 Package Name
     */
    public final static String ANDROID_CONSIGNOR_HCB = "com.wlqq4consignor";

    /**
     * Android 货主版 Package Name
     */
    public final static String ANDROID_CONSIGNOR_YMM = "com.fentadex.logistics.consignor";

    /**
     * 根据客户端类型判断当前app
     *
     * @param appType 客户端类型
     * @return true 表示是这个appType类型
     */
    public static boolean checkCurrentApp(int appType) {
        // A type matches only when the running package is the one paired with it in
        // getCurrentAppClientType; unknown types return false.
        switch (appType) {
            case 1:
                return ANDROID_CONSIGNOR_YMM.equals(ContextUtil.get().getPackageName());
            case 28:
                return ANDROID_CONSIGNOR_HCB.equals(ContextUtil.get().getPackageName());
            case 2:
                return ANDROID_DRIVER_YMM.equals(ContextUtil.get().getPackageName());
            case 27:
                return ANDROID_DRIVER_HCB.equals(ContextUtil.get().getPackageName());
            default:
                return false;
        }
    }

    /**
     * 获取当前APP的clientType
     *
     * @return 当前APP的clientType，未知时为-1
     */
    public static int getCurrentAppClientType() {
        // The inverse mapping: any package other than the four constants yields -1.
        switch (ContextUtil.get().getPackageName()) {
            case ANDROID_CONSIGNOR_HCB:
                return 28;
            case ANDROID_DRIVER_HCB:
                return 27;
            case ANDROID_CONSIGNOR_YMM:
                return 1;
            case ANDROID_DRIVER_YMM:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * The HCB and YMM checks each accept the consignor and driver packages of their pair, and the
     * packages are distinct, so at most one of them is true.
     */
    public static boolean isHCBApp() {
        final String pkg = ContextUtil.get().getPackageName();
        return ANDROID_CONSIGNOR_HCB.equals(pkg) || ANDROID_DRIVER_HCB.equals(pkg);
    }

    public static boolean isYMMApp() {
        final String pkg = ContextUtil.get().getPackageName();
        return ANDROID_CONSIGNOR_YMM.equals(pkg) || ANDROID_DRIVER_YMM.equals(pkg);
    }
}
