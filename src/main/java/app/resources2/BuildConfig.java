package app.resources2;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIB_PACKAGE = "com.solnorix.ulreporter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30200;
  public static final String VERSION_NAME = "3.2.0";
}
