/*
 * IntentService that turns each intent carrying a positive cost time into a performance report.
 * The report is a JSON object with device model, product, brand, OS release, CPU hardware name,
 * the cost, current CPU usage, total RAM and memory growth. It is logged and then enqueued as a
 * monitor log under a native or flutter scenario. Intents are handled one at a time on the
 * IntentService worker thread. CPU usage reads the shared CpuUsageHelper baseline; if none was
 * stored, this call stores one and reports 0.
 */
package com.lorvonix.app_crm.utils;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import java.io.BufferedReader;
import java.io.FileReader;

import app.support.MemoryUtils;

import org.json.JSONObject;

public class PerformanceMonitorService extends IntentService {

    public static final String COST_TIME_KEY = "cost_time";
    public static final String START_MEMORY_KEY = "start_memory";
    public static final String MONITOR_TYPE_KEY = "monitor_type";
    public static final int TYPE_NATIVE = 1;
    public static final int TYPE_FLUTTER = 2;


    public PerformanceMonitorService() {
        super("PerformanceMonitorService");
    }

    /**
     * Returns the text after the first colon on the first line containing "Hardware", including
     * any leading space. If no such line exists or reading fails, it returns "". A matching line
     * with nothing after a colon throws inside the try and also yields "".
     */
    public static String getCpuHardware() {
        BufferedReader reader = null;
        try {

            try {
                reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                String line = "";
                while (((line = reader.readLine()) != null)) {
                    if (line.contains("Hardware")) {
                        return line.split(":")[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (Exception e2) {
                }
        }
        return "";
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // A missing cost defaults to 0, which skips reporting entirely.
        long cost = intent.getLongExtra(COST_TIME_KEY, 0);
        // A missing type counts as native; any type other than TYPE_NATIVE is reported under the
        // flutter scenario.
        int type = intent.getIntExtra(MONITOR_TYPE_KEY, TYPE_NATIVE);
        if (cost > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("model", Build.MODEL);//型号
                jsonObject.put("product", Build.PRODUCT);//产品名称
                jsonObject.put("brand", Build.BRAND); //品牌
                jsonObject.put("androidOs", Build.VERSION.RELEASE);//	android 操作系统版本
                jsonObject.put("cpuName", getCpuHardware());//cpu名字
                jsonObject.put("consumeTime", cost);//耗时
                jsonObject.put("cpuUsage", CpuUsageHelper.INSTANCE.getCpuUsage(false));//cpu占用率
                jsonObject.put("totalRam", MemoryUtils.getTotalMemoryMb(this));//设备内存
                // The start memory defaults to 0 when absent, which makes the reported growth
                // equal the whole current PSS.
                jsonObject.put("consumeMemory", MemoryUtils.getAppPssMb(this) - intent.getDoubleExtra(START_MEMORY_KEY, 0));//耗费内存
                Log.i("perf", jsonObject.toString());
                YmmLogger.monitorLog()
                        .info()
                        .model("homepage")
                        .scenario(type == TYPE_NATIVE ? "native_performance" : "flutter_performance")
                        .param(jsonObject)
                        .enqueue();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }
}
