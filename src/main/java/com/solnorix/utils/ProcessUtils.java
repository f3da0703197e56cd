package com.solnorix.utils;

import android.content.Context;

import app.common.ProcessUtils2;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static boolean isRunInMainProcess(Context context) {
        return ProcessUtils2.isMainProcess(context);
    }
}
