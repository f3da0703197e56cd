/*
 * Holds fixed build metadata constants for the permission library: debug flag off, release build
 * type, package name, version name and version code.
 */
package permission.dialog;

public final class PermissionLibraryInfo {
  public static final boolean debuggable = false;
  public static final String buildType = "release";
  public static final String flavorSuffix = "";
  public static final String packageName = "com.solnorix.wlruntimepermission";
  public static final String versionName = "1.1.4";
  public static final int versionCode = 10104;
}
