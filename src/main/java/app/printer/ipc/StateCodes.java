/*
 * Two int constants, ZERO and ONE, holding 0 and 1.
 */
package app.printer.ipc;

public class StateCodes {
    public static final int ZERO = 0;
    public static final int ONE = 1;
}
