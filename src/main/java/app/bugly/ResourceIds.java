/*
 * Holds the integer resource id used for the app name string.
 */
package app.bugly;

public final class ResourceIds {
    public static final class StringIds {
        public static final int app_name = 2131820608;
    }
}
