/*
 * Holds int constants 0, 1, 2 and boolean constants true and false.
 */
package app.printer.ipc;

public class FlagValues {
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final boolean ENABLED = true;
    public static final boolean DISABLED = false;
}
