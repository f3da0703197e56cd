/*
 * Contract for a boolean on/off check.
 */
package app.update;

public interface UpdateSwitch {
    boolean isEnabled();
}
