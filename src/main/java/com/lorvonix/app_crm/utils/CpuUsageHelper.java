/*
 * Singleton enum that estimates this process's CPU share between calls by reading jiffy counters
 * from /proc. The first call, or any call with start true, stores the system total and the process
 * times as a baseline and returns 0. A later call divides the process-time growth by the
 * system-time growth, scales the result to a percent and clamps it to 0–100. The baseline is not
 * moved after a measurement, so each later call measures from it. On Android O and above the
 * system total stays 0, so every call only records a baseline and returns 0.
 */
package com.lorvonix.app_crm.utils;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public enum CpuUsageHelper {
    INSTANCE;

    public long totalBefore;// 以前的总的cpu占用量
    public long workAMBefore;// 以前的应用cpu占用量

    /**
     * Passing start true clears the stored baseline, so this call becomes a baseline call and
     * returns 0.
     */
    public float getCpuUsage(boolean start) {
        if (start) {
            totalBefore = 0;
            workAMBefore = 0;
        }

        BufferedReader sysCpuReader = null;
        BufferedReader appCpuReader = null;
        try {
            float cpuRate = 0;

            long totalCPU = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                long totalAM;
                sysCpuReader = new BufferedReader(new FileReader("/proc/stat"));
                //读取系统cpu时间戳，取前面总的cpu占用量信息
                String totalFileLine = sysCpuReader.readLine();
                // The first line is "cpu" followed by counters; the limit 9 keeps tokens 1–7,
                // which hold the user, nice, system, idle, iowait, irq and softirq jiffies summed
                // below.
                String[] toks = totalFileLine.split("[ ]+", 9);
                totalAM =
                        (Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]) + Long.parseLong(toks[5]) + Long
                                .parseLong(toks[6]) + Long.parseLong(toks[7]));
                long temp = totalAM;
                totalCPU = temp;
            }
            //读取当前应用性能开销
            appCpuReader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/stat"));
            String appFileLine = appCpuReader.readLine();
            // Fields 14–17 of /proc/<pid>/stat, at zero-based indexes 13–16, are utime, stime,
            // cutime and cstime; the limit 18 leaves the rest of the line in the last token.
            String[] toks = appFileLine.split("[ ]+", 18);
            long workAMAfter =
                    Long.parseLong(toks[13]) + Long.parseLong(toks[14]) + Long.parseLong(toks[15]) + Long.parseLong(toks[16]);
            if (totalBefore != 0) {
                Log.i("perf", "totalBefore :" + totalBefore);
                long work = workAMAfter - workAMBefore;
                long total = totalCPU - totalBefore;
                long rate100 = work * 100;
                // Float division. Example: 30 process jiffies over 600 system jiffies gives 3000 /
                // 600 = 5.0 percent.
                cpuRate = rate100 / (float) total;
                cpuRate = restrictPercentage(cpuRate);
                Log.i("perf", "cpuAM:" + cpuRate);
                return cpuRate;
            } else {
                //第一次调用
                totalBefore = totalCPU;
                workAMBefore = workAMAfter;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (sysCpuReader != null) {
                try {
                    sysCpuReader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            if (appCpuReader != null) {
                try {
                    appCpuReader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Clamps to the 0–100 range, so 130 becomes 100 and -2 becomes 0.
     */
    private float restrictPercentage(float cpuRate) {
        if (cpuRate > 100) {
            return 100;
        } else if (cpuRate < 0) {
            return 0;
        } else {
            return cpuRate;
        }
    }
}
