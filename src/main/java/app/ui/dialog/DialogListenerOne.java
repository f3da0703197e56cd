package app.ui.dialog;

/**
 * Listener of a one-button dialog: only onSingleClick is left to implement.
 */
public abstract class DialogListenerOne extends DialogListenerAdapter {

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onCenterClick() {
    }

    @Override
    public void onRightClick() {
    }
}
