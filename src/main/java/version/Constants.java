/*
 * Holds one public constant, VERSION, fixed at 1.
 */
package version;

public class Constants {
    public static final long VERSION = 1;
}
