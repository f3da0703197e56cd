/*
 * Builds ILocator instances backed by BaiduLocationClient, always on the application context; the
 * two once variants differ only in location mode.
 */
package com.fentadex.logistics.lbs;

import android.content.Context;

import com.fentadex.logistics.lbs.impl.baidu.BaiduLocationClient;

public class LocatorFactory {

    public static ILocator newLocator(Context context) {
        return newLocator(context, null);
    }

    public static ILocator newLocator(Context context, FentaDexLocOptions options) {
        BaiduLocationClient locator = new BaiduLocationClient(context.getApplicationContext());
        // With null options, setLocationOptions is skipped and the client keeps its own settings.
        if (options != null) {
            locator.setLocationOptions(options);
        }
        return locator;
    }

    public static ILocator newOnceHighAccurateLocator(Context context) {
        FentaDexLocOptions options = new FentaDexLocOptions();
        options.setLocMode(FentaDexLocOptions.DEFAULT_LOCMODE);
        // Interval 0 replaces the default 1000; the mode is the default high accuracy, so the
        // setLocMode call above restates the constructor value.
        options.setLocInterval(0);
        return LocatorFactory.newLocator(context, options);
    }

    public static ILocator newOnceLowBatteryLocator(Context context) {
        FentaDexLocOptions options = new FentaDexLocOptions();
        options.setLocMode(FentadexLocationMode.BATTERY_SAVING);
        options.setLocInterval(0);
        return LocatorFactory.newLocator(context, options);
    }

}
