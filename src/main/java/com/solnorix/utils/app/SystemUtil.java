package com.solnorix.utils.app;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class SystemUtil {

    private SystemUtil() {
    }

    /** Whether a process of this app runs in the foreground. */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && p.processName != null && p.processName.startsWith(pkg)) {
                return true;
            }
        }
        return false;
    }
}
