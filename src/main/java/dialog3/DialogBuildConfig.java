/*
 * Compile-time constants describing the dialog module's build: a release build with debug off and
 * no flavor.
 */
package dialog3;

public final class DialogBuildConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.solnorix.dialog";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 20800;
  public static final String versionName = "2.8.0";
}
