/*
 * Holds integer resource identifiers for the app name string and the base theme.
 */
package app.onlineconfig;

public final class AppResources {
    public final static class StringIds {
        public static final int app_name = 0x7f110040;
    }

    public final static class StyleIds {
        public static final int AppBaseTheme = 0x7f12001b;
    }
}
