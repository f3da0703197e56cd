package com.solnorix.plugin.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the app: opens its launcher screen in a new task and ends the current process, so the
 * app comes back up in a fresh one (needed after plugins were replaced).
 */
public final class ProcessPhoenix {

    private ProcessPhoenix() {
    }

    public static void triggerRebirth(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no launcher activity in " + context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
