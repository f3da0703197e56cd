/*
 * Reads the current process name from the kernel's per-process cmdline entry, and from it derives
 * whether this is the app's main process and what suffix follows the package name. Each helper
 * calls getProcessName again on every use, since nothing is cached.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils2 {

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes every char at or below a space, NUL included, so any padding after
                // the name is cut off as well.
                processName = processName.trim();
            }

            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }


    /**
     * 获取进程后缀名
     */
    public static String getProcessSuffix(Context context) {
        String str = getProcessName(context);
        String packageName = context.getPackageName();
        // Example with package com.example.app: "com.example.app:push" gives "push", the bare
        // package gives "", and a null name or any other name gives null.
        if (str != null && str.startsWith(packageName)) {
            if (str.length() >= 1 + packageName.length())
                return str.substring(1 + packageName.length());
            else
                return "";
        }

        return null;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // An empty or null name counts as the main process, and getProcessName returns one of
        // these when the read fails.
        return (TextUtils.isEmpty(processName)) || (processName.equals(context.getPackageName()));
    }
}
