/*
 * Fixed build values: debugging off, release variant, version code 49, and empty default prefix
 * and suffix.
 */
package dbflow;

/**
 * Build configuration values.
 */
public final class DbFlowConstants {

    public static final boolean debugEnabled = false;

    public static final String dbFlowPackage = "com.raizlabs.android.dbflow";

    public static final String buildVariant = "release";

    public static final String defaultSuffix = "";

    public static final int versionCode = 49;

    public static final String defaultPrefix = "";

}
