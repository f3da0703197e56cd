/*
 * Mutable holder pairing a message string with a cancelable flag.
 */
package app.dialog;

public class ProgressOptions {
    public String message;
    public boolean cancelable;

    public ProgressOptions(String message, boolean cancelable) {
        this.message = message;
        this.cancelable = cancelable;
    }
}
