/*
 * Fixed constants for a release build in the production environment; the debug, mock, logging and
 * internal-test switches are all false, and the extra flavor and channel are empty.
 */
package app.config;

public final class AppBuildConfig {

    public static final boolean IS_DEBUG = false;
    public static final String APPLICATION_ID = "com.lorvonix.app_crm";
    public static final String BUILD_TYPE = "release";
    public static final String ENV_NAME = "envproduction";
    public static final int VERSION_CODE = 546;
    public static final String VERSION_NAME = "5.4.6";

    public static final boolean IS_INTERNAL_TEST = false;
    public static final boolean IS_MOCK = false;
    public static final boolean IS_LOG_ENABLED = false;
    public static final boolean IS_RELEASE_BUILD = true;

    public static final String EXTRA_FLAVOR = "";
    public static final String EXTRA_CHANNEL = "";

}
