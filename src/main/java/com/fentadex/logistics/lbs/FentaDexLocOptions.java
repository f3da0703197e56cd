/*
 * Holds the settings a locator is configured with: whether to ignore process kill, a timeout, a
 * location interval and a location mode. A new instance starts from the DEFAULT_ constants, and
 * the plain setters overwrite fields without any range checks.
 */
package com.fentadex.logistics.lbs;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FentaDexLocOptions {

    public boolean ignoreKillProcess;
    public int timeOut;
    public int locInterval;
    public int locMode;

    public static final int DEFAULT_INTERVAL = 1000;
    public static final int DEFAULT_TIMEOUT = 20000;
    public static final int DEFAULT_LOCMODE = FentadexLocationMode.HIGHT_ACCURACY;

    public FentaDexLocOptions() {
        ignoreKillProcess = true;
        timeOut = DEFAULT_TIMEOUT;
        locInterval = DEFAULT_INTERVAL;
        locMode = DEFAULT_LOCMODE;
    }

    public int getLocInterval() {
        return locInterval;
    }

    public int getLocMode() {
        return locMode;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isIgnoreKillProcess() {
        return ignoreKillProcess;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setLocInterval(int locInterval) {
        this.locInterval = locInterval;
    }

    /**
     * The LocMode annotation only lets lint flag values outside the three mode constants; at
     * runtime any int is stored.
     */
    public void setLocMode(@LocMode int locMode) {
        this.locMode = locMode;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Source retention drops the annotation from compiled classes, so it serves compile-time
     * checks only.
     */
    @IntDef({FentadexLocationMode.BATTERY_SAVING, FentadexLocationMode.DEVICE_SENSORS, FentadexLocationMode.HIGHT_ACCURACY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocMode {}
}
