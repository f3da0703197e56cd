/*
 * Fixed build constants for a release build with debugging off: an empty flavor, a numeric version
 * code and its matching version name, and the package name used for events.
 */
package app.build;

public final class BuildInfo {
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 30103;
    public static final String VERSION_NAME = "3.1.3";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String EVENT_PACKAGE_NAME = "com.solnorix.event";
}
