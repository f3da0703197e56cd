package app.ui.dialog;

/**
 * Events of a dialog shown through DialogLauncher: its life and the button tapped.
 */
public interface DialogListener {

    void onShow();

    void onCancel();

    void onDismiss();

    void onLeftClick();

    void onCenterClick();

    void onRightClick();

    void onSingleClick();
}
