/*
 * Hands out a fresh builder for each record, so no builder state carries over between calls.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder.CommonLogBuilder;
import com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder.MonitorLogBuilder;
import com.lorvonix.lib.commonbusiness.ymmbase.statistics.builder.WebLogBuilder;

/** Entry to the statistics logs: each call starts a new record. */
public final class YmmLogger {
    private YmmLogger() {
    }

    public static CommonLogBuilder commonLog() {
        return new CommonLogBuilder();
    }

    public static MonitorLogBuilder monitorLog() {
        return new MonitorLogBuilder();
    }

    public static MonitorLogBuilder bizError() {
        // Uses the name "biz_error" and applies error() on the builder before returning it.
        return new MonitorLogBuilder("biz_error").error();
    }

    /**
     * The two web builders differ only in the direction name passed in.
     */
    public static WebLogBuilder webCallNativeLog() {
        return new WebLogBuilder("web_call_native");
    }

    public static WebLogBuilder nativeCallWebLog() {
        return new WebLogBuilder("native_call_web");
    }
}
