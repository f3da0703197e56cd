/*
 * Reads device and process memory through ActivityManager and reports it in megabytes.
 * getAvailableMemoryMb and getTotalMemoryMb both go through getMemoryInfo. getTotalMemoryMb stores
 * its first result in the static cachedTotalMem, where -1 means not yet read, and returns that
 * value on later calls. getAppPssMb reads the total PSS of the current process.
 */
package app.support;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import io.reactivex.annotations.NonNull;

public class MemoryUtils {

    /**
     * One MB is 1,048,576 bytes. Whole-number division by it drops the remainder, so 1,572,864
     * bytes reports as 1.
     */
    public static final int BYTES_PER_MB = 1024 * 1024;
    public static long cachedTotalMem = -1;

    /**
     * 获取可用内存, 单位：MB
     */
    public static long getAvailableMemoryMb(Context context) {
        if (context == null) {
            return 0;
        }

        MemoryInfo memoryInfo = getMemoryInfo(context);
        long availMemoryMb = memoryInfo.availMem / BYTES_PER_MB;

        return availMemoryMb;
    }

    public static MemoryInfo getMemoryInfo(@NonNull Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo memoryInfo = new MemoryInfo();
        // Without an ActivityManager the new MemoryInfo is returned unfilled, so its counters stay
        // 0 and callers report 0 MB.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return memoryInfo;
    }

    public static double getAppPssMb(Context context) {
        if (context == null) {
            return 0;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }

        double memoryUsed = 0;
        try {
            // Asks about this process's pid only, so the array has at most one entry. For example,
            // 204800 KB of PSS gives 200.0 MB. Any exception leaves the result at 0.
            Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(new int[]{Process.myPid()});
            if (memoryInfoArray.length > 0) {
                // pss 计算方式更为准确,单位：KB
                int totalKb = memoryInfoArray[0].getTotalPss();
                if (totalKb >= 0) {
                    memoryUsed = (double) totalKb / 1024;  // 单位：MB
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return memoryUsed;
    }

    /**
     * 获取总内存, 单位MB
     */
    public static long getTotalMemoryMb(Context context) {
        // On a cache hit the context is never read, so even a null context gets the stored value.
        if (cachedTotalMem >= 0) {
            return cachedTotalMem;
        }

        if (context == null) {
            return 0;
        }

        MemoryInfo memoryInfo = getMemoryInfo(context);
        // A 0 from a missing ActivityManager is cached too, because the check above accepts any
        // value of 0 or more.
        cachedTotalMem = memoryInfo.totalMem / BYTES_PER_MB;

        return cachedTotalMem;
    }
}
