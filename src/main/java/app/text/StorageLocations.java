/*
 * String constants naming an assets location and an sdcard location.
 */
package app.text;

public class StorageLocations {
    public static final String ASSETS_DIR = "assets";
    public static final String SDCARD_DIR = "sdcard";
}
