package app.buildinfo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solnorix.servicemanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_NAME = "";
  public static final String VERSION_NAME = "1.0.0";

  public static final int TIMEOUT_MS = 1000 * 10;
}
