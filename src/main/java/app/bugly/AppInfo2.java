/*
 * Supplies the app id and debug flag that crash-reporting initialization reads.
 */
package app.bugly;

public interface AppInfo2 {
    boolean isDebug();
    String getAppId();
}
