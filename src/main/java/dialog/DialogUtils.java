/*
 * Builds a BaseDialog from a DialogParams. The button texts, cancelability, close button, title
 * weight, button colors and highlighted button are set first. The dialog and params then go to
 * DialogFactory.fillDialog, and the button listener is attached last.
 */
package dialog;

import android.app.Activity;

import com.solnorix.dialog.model.DialogParams;

import dialog3.DialogFactory;
import dialoglistener.DialogButtonListener;

/**
 * Makes a two-button {@link BaseDialog} from dialog parameters (not yet shown).
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static BaseDialog show(Activity activity, DialogParams params, DialogButtonListener listener) {
        // Activity and params are required, but the listener may be null and is passed on as is.
        if (activity == null || params == null) {
            throw new IllegalArgumentException("activity and params are needed");
        }
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setLeftText(params.leftBtnTxt);
        dialog.setRightText(params.rightBtnTxt);
        dialog.setCancelable(params.isCancelable);
        dialog.setCloseButtonVisible(params.isShowCloseBtn());
        dialog.setTitleBold(params.isTitleBold());
        // A color of 0 counts as unset, so the dialog keeps its default text color; fully
        // transparent black cannot be chosen this way.
        if (params.leftBtnColor != 0) {
            dialog.setLeftTextColor(params.leftBtnColor);
        }
        if (params.rightBtnClolr != 0) {
            dialog.setRightTextColor(params.rightBtnClolr);
        }
        dialog.highlightButton(params.getHighLightBtnPostion());
        DialogFactory.fillDialog(dialog, params, null);
        dialog.setButtonListener(listener);
        return dialog;
    }
}
