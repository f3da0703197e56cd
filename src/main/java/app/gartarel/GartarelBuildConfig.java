/*
 * Fixed release build constants for the gartarel variant, version code 1, inlined where callers
 * read them.
 */
package app.gartarel;

public final class GartarelBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorvonix.app_crm.gartarel";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
