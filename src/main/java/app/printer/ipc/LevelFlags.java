/*
 * Same five constants as FlagValues: ints 0, 1, 2 and booleans true, false.
 */
package app.printer.ipc;

public class LevelFlags {
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final boolean ENABLED = true;
    public static final boolean DISABLED = false;
}
