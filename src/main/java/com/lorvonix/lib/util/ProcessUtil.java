/*
 * Finds the current process's name and caches it, then derives from it whether this is the main
 * process and what suffix follows the package name. On API 28+ the name comes from
 * Application.getProcessName. Older versions try reflection on ActivityThread, then
 * /proc/<pid>/cmdline. The suffix and main-process checks reuse the cached name. is64Bit is
 * independent and asks the runtime or Build.CPU_ABI.
 */
package com.lorvonix.lib.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 通过程序启动后的信息获取一些方便的数据
 */
public class ProcessUtil {

    public static final String X86_64 = "x86_64";
    public static final String ARM_64 = "arm64-v8a";

    public static String sProcessName;
    public static String sProcessNameSuffix;
    /**
     * Boxed so that null can mean not yet computed.
     */
    public static Boolean sIsMainProcess;

    /**
     * API 28 起直接使用 Application.getProcessName，
     * 否则依次采用 ActivityThread 反射、读取/proc目录的两种方式
     * 获取进程名称
     */
    public static String getProcessName() {
        // Only non-empty names count as cached, so a failed lookup is retried on every call.
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sProcessName = getProcessName_P();
        } else {
            sProcessName = getProcessName_reflectActivityThread();
            // The cmdline read runs when reflection threw or returned a non-String or empty value.
            if (TextUtils.isEmpty(sProcessName)) {
                sProcessName = getProcessName_readCmdline();
            }
        }
        return sProcessName;

    }

    /**
     * 通过反射调用 ActivityThread.currentProcessName 获取正在运行的进程名称
     */
    public static String getProcessName_reflectActivityThread() {
        String targetProcess = null;
        try {
            // Passing false loads the class without running its static initializers. The outer
            // catch covers the class lookup and the inner one covers finding and invoking the
            // method.
            Class clazz = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader());
            try {
                Method method = clazz.getDeclaredMethod("currentProcessName", new Class[0]);
                method.setAccessible(true);
                // The method is static, so the target object is null.
                Object result = method.invoke(null, new Object[0]);
                if (result instanceof String) {
                    targetProcess = (String) result;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return targetProcess;
    }

    /**
     * 通过读取/proc/ pid 目录下的 cmdline获取进程名称
     * cmdline中的内容必须通过trim后才能进行字符串比对
     */
    public static String getProcessName_readCmdline() {
        int pid = android.os.Process.myPid();
        BufferedReader cmdlineReader = null;
        String processName = "";
        try {
            // cmdline holds NUL-separated arguments with no newline. trim() strips characters up
            // to ' ', which includes trailing NULs. The result is "" on failure and null if the
            // file is empty.
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    @RequiresApi(api = 28)
    public static String getProcessName_P() {
        return Application.getProcessName();
    }

    /**
     * 获取除了默认主进程之外的后缀
     */
    public static String getProcessSuffix(Context context) {
        if (sProcessNameSuffix != null) {
            return sProcessNameSuffix;
        }

        String processName = getProcessName();
        String mainProcessName = context.getPackageName();
        // Returns null without caching when the name doesn't start with the package name, so such
        // calls repeat the lookup.
        if (processName == null || !processName.startsWith(mainProcessName)) {
            return null;
        }
        if (processName.length() >= mainProcessName.length() + 1) {
            // Skips the separator after the package name. For example, "com.a.b:push" with package
            // "com.a.b" gives "push", and the main process gives "".
            sProcessNameSuffix = processName.substring(mainProcessName.length() + 1);
        } else {
            sProcessNameSuffix = "";
        }
        return sProcessNameSuffix;
    }

    /**
     * 获取当前程序支持的CPU架构信息
     *
     * @return true  支持 arm64-v8a 或者 x86_64
     */
    public static boolean is64Bit() {
        boolean is64Bit = false;
        // On API 23+ the runtime reports the bitness of this process. Before that, only the
        // primary ABI string is compared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            is64Bit = android.os.Process.is64Bit();
        } else if (!TextUtils.isEmpty(Build.CPU_ABI)) {
            if (Build.CPU_ABI.equalsIgnoreCase(ARM_64)) {
                is64Bit = true;
            } else if (Build.CPU_ABI.equalsIgnoreCase(X86_64)) {
                is64Bit = true;
            }

        }
        return is64Bit;
    }

    /**
     * 当前程序是否是主进程
     * 进程名为空时也视为主进程
     */
    public static boolean isMainProcess(Context context) {
        if (sIsMainProcess != null) {
            return sIsMainProcess;
        }
        String processName = getProcessName();
        // An empty name counts as the main process. The answer is cached for the process's
        // lifetime regardless of which context later calls pass.
        sIsMainProcess = TextUtils.isEmpty(processName) || processName.equals(context.getPackageName());
        return sIsMainProcess;
    }

    @Deprecated
    public static String getProcessName(Context context) {
        return getProcessName();
    }
}
