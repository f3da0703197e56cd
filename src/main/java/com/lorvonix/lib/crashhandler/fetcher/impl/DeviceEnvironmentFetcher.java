/*
 * Reports device facts: brand, model and product from Build, system feature names, memory figures,
 * display metrics, and a device id from DeviceUtil. All values are read through the context of the
 * shared Environment, and every type returns "" while it is uninitialized. Memory info and display
 * metrics are fetched on first request, stored in fields, and reused by later calls.
 */
package com.lorvonix.lib.crashhandler.fetcher.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.fetcher.Fetch;
import com.lorvonix.lib.crashhandler.fetcher.Fetcher;
import com.lorvonix.lib.crashhandler.fetcher.IReportItemFetcher;
import com.lorvonix.lib.crashhandler.model.ReportItemType;
import com.lorvonix.lib.util.DeviceUtil;

import org.json.JSONArray;

@Fetcher
public class DeviceEnvironmentFetcher implements IReportItemFetcher {
    /**
     * A snapshot filled once by getMemoryInfo and shared by both memory items; later requests
     * report the values from the first request, not current ones.
     */
    public ActivityManager.MemoryInfo memoryInfo;
    public DisplayMetrics dm;


    /**
     * Asks the system activity service to fill a new MemoryInfo and replaces the cached field.
     */
    private void getMemoryInfo(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
    }

    @Fetch({
            ReportItemType.BRAND,
            ReportItemType.DEVICE_FEATURES,
            ReportItemType.AVAILABLE_MEM_SIZE,
            ReportItemType.DEVICE_ID,
            ReportItemType.DISPLAY,
            ReportItemType.PHONE_MODEL,
            ReportItemType.PRODUCT,
            ReportItemType.TOTAL_MEM_SIZE
    })
    @Override
    public Object fetch(ReportItemType itemType) {

        // Checked before any branch, so even context-free values such as BRAND come back empty
        // when Environment is missing.
        if(Environment.get() == null){
            return "";
        }

        Context ctx = Environment.get().getCtx();

        if(ReportItemType.BRAND.equals(itemType)){
            return Build.BRAND;
        }
        else if(ReportItemType.DEVICE_FEATURES.equals(itemType)){
            PackageManager packageManager = ctx.getPackageManager();
            JSONArray array = new JSONArray();
            // Collects the name of each feature the system reports into a JSON array.
            for (FeatureInfo info : packageManager.getSystemAvailableFeatures()){
                array.put(info.name);
            }

            return array;
        }
        else if(ReportItemType.AVAILABLE_MEM_SIZE.equals(itemType)){
            if(memoryInfo == null){
                this.getMemoryInfo(ctx);
            }
            // Available memory in bytes, as text.
            return memoryInfo.availMem + "";
        }
        else if(ReportItemType.DEVICE_ID.equals(itemType)){
            return DeviceUtil.genDeviceUUID(ctx);
        }
        else if(ReportItemType.DISPLAY.equals(itemType)){
            if(dm == null){
                WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                // The assignment inside the call both creates the cache and has the default
                // display fill it.
                manager.getDefaultDisplay().getMetrics(dm = new DisplayMetrics());
            }

            // The cached metrics are reported through DisplayMetrics.toString.
            return dm.toString();
        }
        else if(ReportItemType.PHONE_MODEL.equals(itemType)){
            return Build.MODEL;
        }
        else if(ReportItemType.PRODUCT.equals(itemType)){
            return Build.PRODUCT;
        }
        else if(ReportItemType.TOTAL_MEM_SIZE.equals(itemType)){
            // This shares the cached snapshot with AVAILABLE_MEM_SIZE, so both figures describe
            // the same moment.
            if(memoryInfo == null){
                this.getMemoryInfo(ctx);
            }
            // totalMem is only available from API 16
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? memoryInfo.totalMem + "" : "";
        }

        return "";
    }
}
