/*
 * Holds compile-time build constants for the logging module: debug off, release build, empty
 * flavor, version code 10100, version name 1.1.0.
 */
package logging;

/**
 *
 * 日志配置
 *
 * @version v1.1.0
 */
public final class LogConfig2 {

    public final static boolean debug = false;
    public final static String packageName = "com.solnorix.ijblog";
    public final static String buildType = "release";
    public final static String flavor = "";
    public final static int versionCode = 10100;
    public final static String versionName = "1.1.0";
}
