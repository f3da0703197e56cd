/*
 * Compile-time constants for a release, non-debug build with version code 30300 and version name
 * "3.3.0".
 */
package app.resources3;

/**
 * Wallet Build Info
 */
public final class WalletBuildInfo {

    public final static boolean DEBUG = false;
    public final static String PACKAGE_NAME = "com.solnorix.plugin.wallet.sdk";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "";

    public final static int VERSION_CODE = 30300;
    public final static String VERSION_NAME = "3.3.0";
}
