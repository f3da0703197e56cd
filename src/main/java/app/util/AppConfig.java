/*
 * Fixed build constants: application id, build type, debug flag, version code and name.
 */
package app.util;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.lorvonix.xray";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;

  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
