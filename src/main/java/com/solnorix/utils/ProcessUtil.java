package com.solnorix.utils;

import android.content.Context;

import app.common.ProcessUtils2;

/**
 * Process name lookup; the work is ProcessUtils2's.
 */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    public static String getProcessName(Context context) {
        return ProcessUtils2.getProcessName(context);
    }
}
