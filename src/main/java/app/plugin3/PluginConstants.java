/*
 * Shared constants for plugin code: a log tag, a probe host name and a version number.
 */
package app.plugin3;

public class PluginConstants {
    public static final String TAG = "WLQQPlugin";
    public static final String PROBE_HOST = "www.baidu.com";
    public static final int VERSION = 1;
}
