/*
 * Holds integer resource identifiers for the app name string and the base theme style.
 */
package app.badge;

public final class BadgeResources {
  public static final class StringResources {
    public static final int app_name = 2131820608;
  }

  public static final class StyleResources {
    public static final int AppBaseTheme = 2131886107;
  }
}
