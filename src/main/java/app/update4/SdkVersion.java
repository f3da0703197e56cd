/*
 * Holds the SDK version as a compile-time constant, which callers inline.
 */
package app.update4;

public class SdkVersion {
    public static final String VERSION = "2.0.5";
}
