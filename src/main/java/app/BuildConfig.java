package app;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.alibaba.sdk.android.oss_android_sdk";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "2.9.10";
}
