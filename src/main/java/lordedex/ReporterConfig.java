/*
 * Build constants for the reporter module: its package name, debug flag, build type, flavor, and
 * version code and name.
 */
package lordedex;

public final class ReporterConfig {

    public static final String PACKAGE_NAME = "com.solnorix.advertisementreporter";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 30103;

    public static final String VERSION_NAME = "3.1.3";
}
