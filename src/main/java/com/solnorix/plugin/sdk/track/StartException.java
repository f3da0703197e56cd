/*
 * Builds an exception whose stack trace starts with three synthetic frames describing a plugin
 * that failed to start, followed by any frames of the given throwable; failures while building the
 * trace are printed and reported to CrashReporter instead of thrown.
 */
package com.solnorix.plugin.sdk.track;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import crash.CrashReporter;

public class StartException extends Exception {

    public static final int CUSTOM_STACK_TRACE_SIZE = 3;

    public StartException(@NonNull String plugin, @Nullable String versionName, @Nullable Throwable throwable,
                          @Nullable String sdkVersionName) {
        // The plugin name becomes the message; the throwable is not set as cause, only its class,
        // message and frames are copied into the trace.
        super(plugin);

        try {
            StackTraceElement[] originalStackTrace = throwable == null ? null : throwable.getStackTrace();
            originalStackTrace = originalStackTrace == null ? new StackTraceElement[0] : originalStackTrace;

            StackTraceElement[] newStackTraceElements = new StackTraceElement[originalStackTrace.length + CUSTOM_STACK_TRACE_SIZE];

            newStackTraceElements[0] = new StackTraceElement(plugin, plugin, plugin, plugin.hashCode());
            newStackTraceElements[1] = new StackTraceElement("version: " + versionName, "sdkVersion: " + sdkVersionName,
                    "", 0);
            newStackTraceElements[2] = new StackTraceElement(throwable == null ? "" : throwable.getClass().getName(),
                    throwable == null || throwable.getMessage() == null ? "" : throwable.getMessage(), "", 0);

            // E.g. a throwable with 10 frames yields an array of 13, with its frames at indices 3
            // to 12.
            if (originalStackTrace.length > 0) {
                System.arraycopy(originalStackTrace, 0, newStackTraceElements,
                        CUSTOM_STACK_TRACE_SIZE, originalStackTrace.length);
            }

            setStackTrace(newStackTraceElements);
        } catch (Throwable e) {
            e.printStackTrace();

            CrashReporter.report(e);
        }
    }
}
