/*
 * Optional crash-reporting settings: channel, report delay and the native-crash monitoring switch.
 */
package app.bugly;

public interface CrashStrategy {
    String getAppChannel();
    long getAppReportDelay();
    boolean isNativeCrashMonitorEnabled();
}
