/*
 * Sends a text log line through MBTracker under the app module: log records it at WARNING level
 * and logError at ERROR level, building and tracking a new record on each call.
 */
package com.solnorix.utils;

import androidx.annotation.NonNull;

import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

public class HubbleLogUtil {

    public static void log(@NonNull String logValue) {
        MBTracker.create(TrackerModuleInfo.APP_MODULE).log(LogLevel.WARNING, logValue).track();
    }

    public static void logError(@NonNull String logValue) {
        MBTracker.create(TrackerModuleInfo.APP_MODULE).log(LogLevel.ERROR, logValue).track();
    }
}
