/*
 * Callback with one no-argument method, invoked when a click happens.
 */
package app.callback;

public interface ClickListener {
    void onClick();
}
