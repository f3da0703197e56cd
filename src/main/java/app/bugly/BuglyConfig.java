/*
 * Build constants for this library: debug off, release build type, no flavor, and version 2.8.3
 * with version code 20803.
 */
package app.bugly;

public final class BuglyConfig {
    public static final boolean IS_DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.solnorix.bugly";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 20803;
    public static final String VERSION_NAME = "2.8.3";
}
