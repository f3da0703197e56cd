package app.verify.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the input dialogs: show builds the dialog from a layout and lets the subclass find its
 * views (initViews) before it shows.
 */
public abstract class BaseInputDialog {

    public Dialog dialog;

    public abstract void initViews();

    /**
     * 清空输入
     */
    public abstract void reset();

    public void show(Context context, int layoutId) {
        dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        initViews();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
