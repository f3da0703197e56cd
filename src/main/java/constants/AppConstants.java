package constants;

/**
 * 常量类
 */
public final class AppConstants {

    // 开启debug模式
    public static final boolean DEBUG = false;

    // class name for getui push
    public static final String GETUI_PACKAGE = "com.lorvonix.app_crm.getui";

    // 当前打包的类型
    public static final String BUILD_TYPE = "release";

    public static final int INVALID_ID = -1;

    public static final String EMPTY = "";
}
