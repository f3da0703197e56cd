/*
 * Holds compile-time build constants for the badge module: a debug flag, package name, build type,
 * flavor and version.
 */
package app.badge;

public final class BadgeConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.solnorix.badge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20800;
  public static final String VERSION_NAME = "2.8.0";
}
