package app.resources;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PUSH_PACKAGE = "com.example.commons.push";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "";
    public static final int VERSION_CODE = 30300;
    public static final String VERSION_NAME = "3.3.0";
}
