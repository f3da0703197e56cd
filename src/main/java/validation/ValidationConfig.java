/*
 * Holds fixed build constants for the validation module: debug off, release build, empty flavor,
 * version name, and a 30000 ms timeout.
 */
package validation;

/**
 * 验证配置
 *
 * @version v1.0.1
 */
public final class ValidationConfig {
    public final static boolean debug = false;
    public final static String packageName = "com.solnorix.commons.validation";
    public final static String buildType = "release";
    public final static String flavor = "";
    public final static int timeoutMillis = 30000;
    public final static String versionName = "1.0.1";
}
