/*
 * Gathers OS-level data for a crash report: SDK level, recent logcat output, Build constants,
 * storage paths, the current resource Configuration, and a fixed list of Settings.Global values.
 * fetch sends each item type to one private builder, and each builder makes a fresh result on
 * every call with nothing cached. Most results are JSONObjects built from string maps; the log is
 * newline-joined text, and unmatched types return "". Builders that need a context return an empty
 * JSON object when Environment is not initialized.
 */
package com.lorvonix.lib.crashhandler.fetcher.impl;

import android.content.ContentResolver;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.fetcher.Fetch;
import com.lorvonix.lib.crashhandler.fetcher.Fetcher;
import com.lorvonix.lib.crashhandler.fetcher.IReportItemFetcher;
import com.lorvonix.lib.crashhandler.model.ReportItemType;
import com.lorvonix.lib.util.DeviceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Fetcher
public class SystemEnvironmentFetcher implements IReportItemFetcher {

    /**
     * Reads each named global setting as a string. A missing setting comes back null, and put with
     * a null value removes the key, so absent settings are simply left out.
     */
    private JSONObject getSettingString(){
        if(Environment.get() == null){
            return new JSONObject();
        }

        ContentResolver contentResolver = Environment.get().getCtx().getContentResolver();

        JSONObject obj = new JSONObject();

        // Settings.Global exists from API 17
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            // An empty object, rather than null, keeps the result type the same on every API
            // level.
            return obj;
        }

        try {
            obj.put("airplane_mode_on", Settings.Global.getString(contentResolver, "airplane_mode_on"));
            obj.put("auto_time", Settings.Global.getString(contentResolver, "auto_time"));
            obj.put("auto_time_zone", Settings.Global.getString(contentResolver, "auto_time_zone"));
            obj.put("data_roaming", Settings.Global.getString(contentResolver, "data_roaming"));
            obj.put("mode_ringer", Settings.Global.getString(contentResolver, "mode_ringer"));
            obj.put("netstats_enabled", Settings.Global.getString(contentResolver, "netstats_enabled"));
            obj.put("usb_mass_storage_enabled", Settings.Global.getString(contentResolver, "usb_mass_storage_enabled"));
            obj.put("wifi_country_code", Settings.Global.getString(contentResolver, "wifi_country_code"));
            obj.put("wifi_display_on", Settings.Global.getString(contentResolver, "wifi_display_on"));
            obj.put("wifi_max_dhcp_retry_count", Settings.Global.getString(contentResolver, "wifi_max_dhcp_retry_count"));
            obj.put("wifi_networks_available_notification_on", Settings.Global.getString(contentResolver, "wifi_networks_available_notification_on"));
            obj.put("wifi_on", Settings.Global.getString(contentResolver, "wifi_on"));
            obj.put("wifi_sleep_policy", Settings.Global.getString(contentResolver, "wifi_sleep_policy"));
            obj.put("wifi_watchdog_on", Settings.Global.getString(contentResolver, "wifi_watchdog_on"));

        } catch (JSONException e) {
            e.printStackTrace();
            // A failure on any key discards the partly built object and returns an empty one.
            return new JSONObject();
        }

        return obj;


    }

    private JSONObject getCrashConfiguration() {

        if(Environment.get() == null){
            return new JSONObject();
        }

        // This is the context's configuration at fetch time; each int field is turned into names
        // through ConfigurationUtil.
        Configuration config = Environment.get().getCtx().getResources().getConfiguration();
        Map<String,String> map = new HashMap<String, String>();

        // The locale's display name is given in the default locale, for example "English (United
        // States)".
        map.put("locale", config.locale.getDisplayName());
        map.put("hardKeyboardHidden", ConfigurationUtil.getHardKeyboardHidden(config.hardKeyboardHidden));
        // Numeric fields such as fontScale, mcc and mnc are stored as their plain string form, for
        // example "1.0".
        map.put("fontScale", config.fontScale + ""); 
        map.put("mcc", config.mcc + "");
        map.put("mnc", config.mnc + "");
        map.put("navigation", ConfigurationUtil.getNavigationString(config.navigation));
        
        map.put("navigationHidden", ConfigurationUtil.getNavigationHideString(config.navigationHidden));
        map.put("orientation", ConfigurationUtil.getOrientationString(config.orientation));
        // This produces the "+"-joined four-part text built by getScreenlayout.
        map.put("screenLayout", ConfigurationUtil.getScreenlayout(config.screenLayout));
        map.put("touchscreen", ConfigurationUtil.getTouchScreenString(config.touchscreen));
        map.put("uiMode", ConfigurationUtil.getUiModeString(config.uiMode));

        return new JSONObject(map);
    }

    private Object getEnvironmentInfo() {
        Map<String,String> map = new HashMap<String, String>();
        // Each directory is reported as an absolute path; isExternalStorageRemovable is stored as
        // "true" or "false".
        map.put("getDataDirectory", android.os.Environment.getDataDirectory().getAbsolutePath());
        map.put("getDownloadCacheDirectory", android.os.Environment.getDownloadCacheDirectory().getAbsolutePath());
        map.put("getExternalStorageState", android.os.Environment.getExternalStorageState());
        map.put("getExternalStorageDirectory", android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        map.put("getRootDirectory", android.os.Environment.getRootDirectory().getAbsolutePath());
        map.put("isExternalStorageRemovable", android.os.Environment.isExternalStorageRemovable() + "");

        return new JSONObject(map);
    }

    private String getCurrentLogCat(int lineCount) {
        List<String> lines = new LinkedList<String>();
        Process p = null;
        try {
            // The local lock only gives wait() a monitor for its timeout; nothing notifies it, so
            // each pass sleeps the full 100 ms unless interrupted.
            final Object lock = new Object();

            p = Runtime.getRuntime().exec("logcat");

            if (p != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

                int count = 0;

                // wait up to about 2 seconds for output to become available
                synchronized (lock) {
                    // The loop exits as soon as output is ready or after 20 passes. If nothing
                    // arrives, the read loop below adds no lines and the method returns "".
                    while (!reader.ready() && count < 20) {
                        count++;
                        try {
                            lock.wait(100);
                        } catch (InterruptedException e) {
                            // An interrupt is printed and ignored; the pass still counts toward
                            // the 20-pass limit.
                            e.printStackTrace();
                        }
                    }
                }


                // Reading stops as soon as no buffered output is ready. This avoids blocking on
                // logcat, which runs until destroyed below, but output still arriving is not
                // captured.
                while (reader.ready()) {
                    lines.add(reader.readLine());
                }

                reader.close();

                // Example: with 250 captured lines and lineCount 100, removeLen is 150, and the
                // head is trimmed until the last 100 lines remain. When there are fewer lines than
                // lineCount, the value is negative and unused.
                int removeLen = lines.size() - lineCount;

                // keep only the last lineCount lines
                if (lines.size() > lineCount) {
                    for (int i = 0; i < removeLen; i++) {
                        lines.remove(0);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                // This runs in finally, so the logcat process is destroyed even when reading
                // throws.
                p.destroy();
            }
        }

        // Lines are joined with "\n" and no trailing newline; an empty list gives "".
        return TextUtils.join("\n", lines);
    }

    /**
     * Copies fixed Build constants into a JSON object; TIME is the build time in milliseconds, as
     * text.
     */
    private JSONObject getBuildInfo(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("BOARD", Build.BOARD);
        map.put("BOOTLOADER", Build.BOOTLOADER);
        map.put("BRAND", Build.BRAND);
        map.put("CPU_ABI", Build.CPU_ABI);
        map.put("CPU_ABI2", Build.CPU_ABI2);
        map.put("DEVICE", Build.DEVICE);
        map.put("DISPLAY", Build.DISPLAY);
        map.put("FINGERPRINT", Build.FINGERPRINT);
        map.put("HARDWARE", Build.HARDWARE);
        map.put("HOST", Build.HOST);
        map.put("ID", Build.ID);
        map.put("MANUFACTURER", Build.MANUFACTURER);
        map.put("MODEL", Build.MODEL);
        map.put("PRODUCT", Build.PRODUCT);
        map.put("RADIO", Build.RADIO);
        map.put("SERIAL", Build.SERIAL);
        map.put("TAGS", Build.TAGS);
        map.put("TIME", Build.TIME + "");
        map.put("TYPE", Build.TYPE);
        map.put("USER", Build.USER);

        return new JSONObject(map);
    }

    @Fetch({
            ReportItemType.ANDROID_VERSION,
            ReportItemType.APPLICATION_LOG,
            ReportItemType.BUILD_DETAILS,
            ReportItemType.ENVIRONMENT,
            ReportItemType.CRASH_CONFIGURATION,
            ReportItemType.SETTINGS_GLOBAL
    })
    @Override
    public Object fetch(ReportItemType itemType) {
        if(ReportItemType.ANDROID_VERSION.equals(itemType)){
            // The SDK level from DeviceUtil, as text.
            return DeviceUtil.getAndroidSDKVersionCode() + "";
        }
        else if(ReportItemType.APPLICATION_LOG.equals(itemType)){
            // Only the last 100 captured logcat lines are kept.
            return this.getCurrentLogCat(100);
        }
        else if(ReportItemType.BUILD_DETAILS.equals(itemType)){
            return this.getBuildInfo();
        }
        else if(ReportItemType.ENVIRONMENT.equals(itemType)){
            return this.getEnvironmentInfo();
        }
        else if(ReportItemType.CRASH_CONFIGURATION.equals(itemType)){
            return this.getCrashConfiguration();
        }
        else if(ReportItemType.SETTINGS_GLOBAL.equals(itemType)){
            return this.getSettingString();
        }

        return "";
    }

}
