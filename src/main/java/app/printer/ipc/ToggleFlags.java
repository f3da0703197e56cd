/*
 * Int constants OFF and ON, holding 0 and 1.
 */
package app.printer.ipc;

public class ToggleFlags {
    public static final int OFF = 0;
    public static final int ON = 1;
}
