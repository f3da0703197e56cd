/*
 * Single-method listener, notified on a click, that carries no data.
 */
package callbacks;

public interface ClickCallback {
    void onClick();
}
