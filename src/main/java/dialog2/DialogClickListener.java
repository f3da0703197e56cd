/*
 * Callback for a click inside a Dialog, receiving the dialog and an int that identifies which
 * element was clicked.
 */
package dialog2;

import android.app.Dialog;

public interface DialogClickListener {

    // 对话框点击回调
    void onDialogClick(Dialog dialog, int which);

}
