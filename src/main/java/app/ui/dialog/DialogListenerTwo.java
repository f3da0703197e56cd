package app.ui.dialog;

/**
 * Listener of a two-button dialog: onLeftClick and onRightClick are left to implement.
 */
public abstract class DialogListenerTwo extends DialogListenerAdapter {

    @Override
    public void onCenterClick() {
    }

    @Override
    public void onSingleClick() {
    }
}
