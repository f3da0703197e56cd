package dialoglistener;

import android.view.View;

import dialog.BaseDialog;

/**
 * Hears the two buttons of a {@link BaseDialog}.
 */
public interface DialogButtonListener {

    void onLeftBtnClick(BaseDialog dialog, View view);

    void onRightBtnClick(BaseDialog dialog, View view);
}
