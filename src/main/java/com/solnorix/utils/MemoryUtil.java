/*
 * Reports process and device memory figures in whole megabytes for the Java heap, the native heap
 * and the whole device. The device total, the low-memory threshold and the heap limit are cached
 * in static fields. getTotalMemory fills all three caches with one system query, and
 * getHeapMaxMemory and getLowMemoryThreshold call it while their own field is still zero.
 * hubbleLog sends one warning-level tracker event that combines a fresh availability query with
 * these cached values.
 */
package com.solnorix.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import androidx.annotation.NonNull;

import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

public class MemoryUtil {

    /**
     * Zero means not yet computed. All three cached fields are filled together by getTotalMemory.
     */
    public static long sTotalMemory = 0;
    public static long sHeapMaxMemory = 0;
    public static long sHeapLowMemoryThreshold = 0;
    /**
     * Divisor that turns byte counts into megabytes. Integer division truncates, so 1.5 MB worth
     * of bytes reports as 1.
     */
    public static final long MB = 1024 * 1024;

    public static long getHeapAllocated() {
        Runtime rt = Runtime.getRuntime();
        // Used heap is the heap currently reserved minus its free part: 64 MB reserved with 16 MB
        // free gives 48.
        return (rt.totalMemory() - rt.freeMemory()) / MB;
    }

    public static long getHeapFreeSize() {
        return Runtime.getRuntime().freeMemory() / MB;
    }

    public static long getHeapMaxMemory(Context context) {
        if (0 != sHeapMaxMemory) {
            return sHeapMaxMemory;
        }
        // Called only for its side effect of filling sHeapMaxMemory; if that value computes to
        // zero, the system query repeats on every call.
        getTotalMemory(context);
        return sHeapMaxMemory;
    }

    public static long getLowMemoryThreshold(Context context) {
        if (0 != sHeapLowMemoryThreshold) {
            return sHeapLowMemoryThreshold;
        }
        getTotalMemory(context);
        return sHeapLowMemoryThreshold;
    }

    public static long getNativeAllocated() {
        return Debug.getNativeHeapAllocatedSize() / MB;
    }

    public static long getNativeFreeSize() {
        return Debug.getNativeHeapFreeSize() / MB;
    }

    public static long getTotalFreeMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // If the query throws, mi keeps its default fields and the method returns whatever
            // availMem holds by default.
            am.getMemoryInfo(mi);
        } catch (Exception e) {
        }
        return mi.availMem / MB;
    }

    public static long getTotalMemory(Context context) {
        if (0 != sTotalMemory) {
            return sTotalMemory;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        try {
            am.getMemoryInfo(mi);
        } catch (Exception e) {
        }
        // The cache check above tests only sTotalMemory, so a zero total from a failed query makes
        // the next call recompute all three fields.
        sTotalMemory = mi.totalMem / MB;
        sHeapLowMemoryThreshold = mi.threshold / MB;
        long heapMax = Runtime.getRuntime().maxMemory();
        // maxMemory returns Long.MAX_VALUE when the VM sets no limit; the per-app memory class,
        // already in megabytes, is used instead.
        if (heapMax == Long.MAX_VALUE) {
            sHeapMaxMemory = am.getMemoryClass();
        } else {
            sHeapMaxMemory = heapMax / MB;
        }
        return sTotalMemory;
    }

    /**
     * log memory info to hubble.
     */
    public static void hubbleLog(Context context, @NonNull String log) {
        // A null context makes this a no-op. The tracker call sits inside the try, so a failure
        // there is swallowed too.
        if(context == null) {
            return;
        }

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            am.getMemoryInfo(mi);
            MBTracker.create(TrackerModuleInfo.APP_MODULE)
                    .log(LogLevel.WARNING, log)
                    .param("sysTotalMemory", MemoryUtil.getTotalMemory(context))
                    .param("sysTotalFreeMemory", mi.availMem / MB)
                    .param("sysThreshold", MemoryUtil.getLowMemoryThreshold(context))
                    .param("sysLowMemory", mi.lowMemory)
                    .track();
        } catch (Exception e) {
        }
    }
}
