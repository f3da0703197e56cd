/*
 * Compile-time constants for the update client: a debug flag set to false, package name, release
 * build type, version code, version name and channel.
 */
package app.res;

/**
 * Constants used by update client
 */
public final class UpdateConstants {

    public static final boolean DEBUG = false;

    /**
     * Package name
     */
    public static final String PACKAGE_NAME = "com.solnorix.clientupdate";

    /**
     * Build type
     */
    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 30300;

    public static final String VERSION_NAME = "3.3.0";

    public static final String CHANNEL = "";

}
