/*
 * Hooks for the update progress UI with empty bodies, used as the do-nothing default and as a base
 * to override.
 */
package app.update;

public class UpdateUiCallback {
    public void onMessage(String message) {
    }

    public void onFinish() {
    }

    public void onDismiss() {
    }

    public void onToggle(boolean show) {
    }
}
