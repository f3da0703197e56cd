/*
 * Holds one ANR's details as strings. @SerializedName sets the snake_case JSON keys, such as
 * anr_time and stack_trace, that Gson writes when ANRCatchHelper serializes it. ANRCatchHelper
 * fills the object through the setters, and each getter and setter only reads or writes its public
 * field.
 */
package com.lorvonix.lib.crashhandler.anr;

import com.google.gson.annotations.SerializedName;

public class ANRInfo {
    /**
     * app 启动时间
     */
    @SerializedName("app_start_time")
    public String appStartTime;
    /**
     * 发生 anr 的时间
     */
    @SerializedName("anr_time")
    public String anrTime;
    /**
     * Copied from ProcessErrorStateInfo.shortMsg, and left null when that message is empty.
     */
    @SerializedName("anr_short_msg")
    public String anrShortMsg;
    /**
     * Holds at most 6000 characters, since ANRCatchHelper cuts longer messages.
     */
    @SerializedName("anr_long_msg")
    public String anrLongMsg;
    @SerializedName("package_name")
    public String packageName;
    /**
     * Process name from the matched error record, left null when that name is empty.
     */
    @SerializedName("process_name")
    public String processName;
    /**
     * Main-thread stack text, capped near 2000 characters plus a truncation note.
     */
    @SerializedName("stack_trace")
    public String stackTrace;

    public String getAnrLongMsg() {
        return anrLongMsg;
    }

    public void setAnrLongMsg(String anrLongMsg) {
        this.anrLongMsg = anrLongMsg;
    }

    public String getAnrShortMsg() {
        return anrShortMsg;
    }

    public void setAnrShortMsg(String anrShortMsg) {
        this.anrShortMsg = anrShortMsg;
    }

    public String getAnrTime() {
        return anrTime;
    }

    public void setAnrTime(String anrTime) {
        this.anrTime = anrTime;
    }

    public String getAppStartTime() {
        return appStartTime;
    }

    public void setAppStartTime(String appStartTime) {
        this.appStartTime = appStartTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
