package app.plugin3;

/**
 * Constants fixed at build time; debugEnabled is false for the release channel.
 */
public final class PluginBuildInfo {
    /**
     * @Description SDK version name
     */
    public static final String sdkVersionName = "6.0.1";
    /**
     * @Description SDK version code
     */
    public static final int sdkVersionCode = 60001;
    /**
     * @Description SDK package
     */
    public static final String sdkPackage = "com.solnorix.plugin.sdk";
    /**
     * @Description SDK debug enabled
     */
    public static final boolean debugEnabled = false;
    /**
     * @Description build channel name
     */
    public static final String channel = "release";
}
