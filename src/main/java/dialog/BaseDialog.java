/*
 * Adapts the dialog3 two-button dialog to this package's DialogButtonListener. setButtonListener
 * wraps the listener in a DialogListener that passes on only left and right clicks and drops
 * single and middle clicks.
 */
package dialog;

import android.content.Context;
import android.view.View;

import dialog3.BaseDialog2;
import dialog3.DialogRes;
import dialog3.TwoButtonDialog2;
import dialog4.DialogListener;
import dialoglistener.DialogButtonListener;

/**
 * A two-button dialog (the dialog3 library's {@link TwoButtonDialog2}) whose buttons go to a
 * {@link DialogButtonListener}.
 */
public class BaseDialog extends TwoButtonDialog2 {

    public BaseDialog(Context context) {
        this(context, DialogRes.Style.Dialog_Style);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setButtonListener(final DialogButtonListener listener) {
        // A null listener is passed on as null rather than wrapped, so the wrapper below is only
        // made when there is a listener to call.
        setListener(listener == null ? null : new DialogListener() {
            @Override
            public void onSingleBtnClick(BaseDialog2 dialog, View view) {
            }

            @Override
            public void onLeftBtnClick(BaseDialog2 dialog, View view) {
                // Hands on this BaseDialog, not the BaseDialog2 the library passes, so the
                // listener gets the type it declares without a cast.
                listener.onLeftBtnClick(BaseDialog.this, view);
            }

            @Override
            public void onMiddleBtnClick(BaseDialog2 dialog, View view) {
            }

            @Override
            public void onRightBtnClick(BaseDialog2 dialog, View view) {
                listener.onRightBtnClick(BaseDialog.this, view);
            }
        });
    }
}
