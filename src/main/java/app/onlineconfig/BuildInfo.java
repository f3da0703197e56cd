/*
 * Compile-time build constants: a release, non-debug build with its package name, empty flavor,
 * and version code and name.
 */
package app.onlineconfig;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.solnorix.apponlineconfig";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 30300;
    public static final String VERSION_NAME = "3.3.0";
}
