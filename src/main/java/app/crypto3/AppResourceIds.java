/*
 * Holds fixed integer resource identifiers, grouped by kind into nested string and style holders.
 */
package app.crypto3;

public final class AppResourceIds {

  public static final class StringIds {
    public static final int app_name = 2131820608;
  }

  public static final class StyleIds {
    public static final int AppBaseTheme = 2131886107;
  }
}
