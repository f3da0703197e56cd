/*
 * Identifies the running host app by comparing the package name from AppContext2 with one fixed
 * identifier per method. Each check is an exact, case-sensitive match, so at most one of them is
 * true. Nothing is cached; the name is read on every call. ReportUtils uses isTmsMerchant to
 * choose where the user ID comes from.
 */
package app.text;

import app.base.AppContext2;

public class AppPackageChecker {

    public static boolean isAmhConsignor() {
        return "com.dravelix.cclconsignor".equals(AppContext2.get().getPackageName());
    }

    public static boolean isTmsMerchant() {
        return "com.tms.merchant".equals(AppContext2.get().getPackageName());
    }

    public static boolean isHuitouche() {
        return "com.huitouche.android.app".equals(AppContext2.get().getPackageName());
    }

    public static boolean isShortDistanceDriver() {
        return "com.dravelix.shortdistancedriver".equals(AppContext2.get().getPackageName());
    }

    public static boolean isShortDistanceShipper() {
        return "com.dravelix.shortdistanceshipper".equals(AppContext2.get().getPackageName());
    }

    public static boolean isGasStationMerchant() {
        return "com.solnorix.gasstationmerchant".equals(AppContext2.get().getPackageName());
    }

    public static boolean isCrmApp() {
        return "com.lorvonix.app_crm".equals(AppContext2.get().getPackageName());
    }

    public static boolean isTytChezhu() {
        return "com.tyt.chezhu".equals(AppContext2.get().getPackageName());
    }

    public static boolean isTytHuozhan() {
        return "com.tyt.huozhan".equals(AppContext2.get().getPackageName());
    }
}
