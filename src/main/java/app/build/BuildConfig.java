package app.build;

/**
 * 构建配置类
 */
public final class BuildConfig {

  public static final String LIBRARY_PACKAGE_NAME = "com.lorvonix.qiankundai.base";

  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_TYPE = "release";

}
