package web;

/**
 * 构建信息类
 */
public final class WebBuildInfo {
    public static final String PACKAGE_NAME = "com.example.websupport";

    /**
     * Whether the resources used by this APK should be debuggable. Recall that this
     * value reflects the build type (true in "debug", false in "release", etc).
     */
    public static final boolean DEBUG = false;
    /**
     * Release build, matching DEBUG being false.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The Version Code of the package.
     */
    public static final int VERSION_CODE = 30103;

    /**
     * VERSION_CODE 30103 is consistent with this name read as 3*10000 + 1*100 + 3.
     */
    public static final String VERSION_NAME = "3.1.3";
}
