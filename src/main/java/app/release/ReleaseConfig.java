package app.release;

public final class ReleaseConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.lorvonix.app_crm";
  public static final String buildType = "release";
  public static final String environment = "envproduction";
  public static final int versionCode = 402;
  public static final String versionName = "4.0.2";
  public static final boolean isMock = false;
  public static final boolean isTest = false;
  public static final boolean isBeta = false;
  public static final boolean isRelease = true;
  public static final String channel = "";
  public static final String buildTime = "";
}
