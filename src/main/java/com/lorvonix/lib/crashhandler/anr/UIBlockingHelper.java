/*
 * Keeps the latest main-thread stack snapshot together with the nanoTime it was taken. When a
 * block is reported, the snapshot is attached only if it was taken within the blocked period. The
 * snapshot is written from the handler thread and read on the main thread, and both sides hold the
 * class lock.
 */
package com.lorvonix.lib.crashhandler.anr;

import android.os.Looper;

import com.lorvonix.lib.statistics.LogBuilder;

public class UIBlockingHelper {

    public static volatile String curStackTrace;

    private static long curStackTime;

    public static void catchUIBlockingStackTrace() {
        // The stack is captured outside the lock; only the two assignments are locked, so the
        // trace and its time always change together.
        String trace = getMainStackTrace(2000);
        synchronized (UIBlockingHelper.class) {
            curStackTrace = trace;
            curStackTime = System.nanoTime();
        }
    }

    /**
     * Works like ANRCatchHelper.getMainStackTrace but returns only the text. Returns null only
     * when getStackTrace returns null.
     */
    public static String getMainStackTrace(int maxSize) {
        StringBuilder stringBuilder;
        Looper mainLooper = Looper.getMainLooper();

        StackTraceElement[] stackTrace = mainLooper.getThread().getStackTrace();
        if (stackTrace != null) {
            stringBuilder = new StringBuilder();
            for (int i = 0; i < stackTrace.length; i++) {
                if (stringBuilder.length() >= maxSize) {
                    stringBuilder.append("\n").append("[Stack over limit size :").append(String.valueOf(maxSize)).append(" , has been cutted !]");
                    break;
                } else {
                    stringBuilder.append(stackTrace[i].toString());
                    stringBuilder.append("\n");
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }

    public static void reportLog(long blockTime) {
        String stack;
        synchronized (UIBlockingHelper.class) {
            // If the block lasted 1.5 s and the snapshot was taken 1.2 s ago, then 1.2e9 ≤ 1.5e9
            // and the stack is sent. A snapshot older than the block belongs to an earlier stall,
            // so null is sent instead.
            stack = System.nanoTime() - curStackTime <= blockTime ? curStackTrace : null;
        }
        new LogBuilder<>()
                .page("UIblocking")
                .elementId("UIblocking")
                .eventType("UIblocking")
                .param("blockedTime", String.valueOf(blockTime))
                .param("stack_trace", stack)
                .enqueue();
    }
}
