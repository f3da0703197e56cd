package app.pushsend;

/**
 * Description : 静态变量管理
 */
public final class PushConstants {

    /**
     * debug变量用于调试
     */
    public static final boolean IS_DEBUG = false;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.2.0";
    /**
     * Matches VERSION_NAME: 3.2.0 reads as 3*10000 + 2*100 + 0 = 30200.
     */
    public static final int VERSION_CODE = 30200;
    public static final String PUSH_PACKAGE = "com.solnorix.ulreporter.push";

}
