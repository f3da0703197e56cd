/*
 * Gives empty implementations of onShow, onCancel and onDismiss, so a subclass overrides only the
 * dialog callbacks it needs.
 */
package app.ui.dialog;

/**
 * 默认抽象对话框事件实现
 */
public abstract class DialogListenerAdapter implements DialogListener {

    @Override
    public void onShow() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
