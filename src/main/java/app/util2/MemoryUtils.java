/*
 * Reports memory figures in megabytes from ActivityManager: memory available on the device, this
 * process's PSS, and total device memory. The total is cached in a static field after the first
 * successful lookup. A null context yields 0 for each.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import io.reactivex.annotations.NonNull;

/**
 * @desc 内存信息工具
 */
public class MemoryUtils {

    public static final int BYTES_PER_MB = 1048576;

    /**
     * -1 means not yet computed; any value of 0 or more is returned without querying again.
     */
    public static long cachedTotalMem = -1;

    /**
     * 计算当前可用内存，单位MB
     *
     * @param context 上下文
     * @return MB为单位的可用内存
     */
    public static long getAvailableMemoryMb(Context context) {
        if (context == null) {
            return 0;
        } else {
            ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);

            // Integer division truncates, e.g. 1,600,000,000 bytes gives 1525.
            return memoryInfo.availMem / BYTES_PER_MB;
        }
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(@NonNull Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // With no ActivityManager the MemoryInfo keeps its default zero fields, so callers read 0.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return memoryInfo;
    }

    /**
     * 计算APP已使用内存，单位MB
     *
     * @param context 上下文
     * @return MB为单位的APP已使用内存
     */
    public static double getAppUsedMemoryMb(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return 0;
        }
        double appUsedMemoryMb = 0;
        try {
            Debug.MemoryInfo[] mMemInfo =
                    activityManager.getProcessMemoryInfo(new int[]{Process.myPid()});
            if (mMemInfo.length > 0) {
                int totalPss = mMemInfo[0].getTotalPss();
                if (totalPss >= 0) {
                    // getTotalPss is in kilobytes, so dividing by 1024.0 gives MB with a fraction,
                    // e.g. 51,712 KB gives 50.5.
                    appUsedMemoryMb = totalPss / 1024.0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appUsedMemoryMb;
    }

    /**
     * 获取总内存，单位MB（结果会被缓存）
     *
     * @param context 上下文
     * @return MB为单位的总内存
     */
    public static long getTotalMemoryBytes(Context context) {
        if (cachedTotalMem >= 0) {
            return cachedTotalMem;
        }

        if (context == null) {
            return 0;
        }

        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        // Stores megabytes, e.g. 4,294,967,296 bytes becomes 4096; a null context returns 0
        // earlier without caching.
        cachedTotalMem = memoryInfo.totalMem / BYTES_PER_MB;

        return cachedTotalMem;
    }
}
