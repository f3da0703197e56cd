/*
 * Fixed build constants for a release build: debug off, version code 1, version name "1.0", plus a
 * debug package name.
 */
package app.crm.api;

public final class XrayBuildConfig {

    public static final String XRAY_DEBUG_PACKAGE = "com.lorvonix.xray.debug";

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
