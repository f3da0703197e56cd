package app.buildinfo2;

public final class BuildInfo {
  public static final boolean debug = false;
  public static final String packageName = "com.solnorix.share";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 30103;
  public static final String versionName = "3.1.3";
}
