/*
 * Fixed build flags for a release variant, read by callers as compile-time constants.
 */
package app.config3;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorvonix.app_crm.getui";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
