/*
 * Holds the generated integer resource id of the app_name string.
 */
package app;

public final class AppResources {
  public static final class StringResources {
    public static final int app_name = 2131820625;
  }
}
