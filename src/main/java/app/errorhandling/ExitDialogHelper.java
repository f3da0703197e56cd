/*
 * Shows an exit confirmation dialog for one activity. handleBackKey opens the dialog on the first
 * back-key press. Cancel only dismisses the dialog. Confirm goes through finishFromDialog, which
 * finishes this activity and then every activity tracked by ActivityManager.
 */
package app.errorhandling;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.solnorix.app.ActivityManager;
import com.solnorix.commons.R;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;

import dialog3.BaseDialog2;
import dialog3.DialogFactory;
import dialog4.MiddleSingleButtonAdapter;

public class ExitDialogHelper {

    /**
     * Passed to the dialog parameters as the size of the message text.
     */
    public static final float CONTENT_TEXT_SIZE = 18;
    public Activity activity;

    public ExitDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showExitDialog() {
        // The title is empty; the left button is cancel and the right button is confirm, which
        // matches the two click callbacks below.
        final DialogParams dialogParams = new DialogParams("",
                activity.getString(R.string.msg_exit_confirmation),
                DialogLevel.ALERT,
                activity.getString(R.string.cancel),
                activity.getString(R.string.ok));
        dialogParams.setContentTextSize(CONTENT_TEXT_SIZE);
        DialogFactory.createColoredTwoButtonDialog(activity, dialogParams,
                new MiddleSingleButtonAdapter() {
                    @Override
                    public void onLeftBtnClick(BaseDialog2 dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(BaseDialog2 dialog, View view) {
                        finishFromDialog(ExitDialogHelper.this);
                    }
                }).show();
    }

    /**
     * Reacts only to the initial ACTION_DOWN of the back key (repeat count 0), so holding the key
     * does not stack dialogs. Returning true consumes the event, and false lets the caller handle
     * other keys.
     */
    public boolean handleBackKey(KeyEvent event){
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return true;
        }
        return false;
    }

    /**
     * A static bridge used by the dialog callback to reach the private finishAll2.
     */
    public static void finishFromDialog(ExitDialogHelper helper) {
        helper.finishAll2();
    }

    /**
     * Finishes the owning activity first, then asks ActivityManager to finish all the others.
     */
    private void finishAll2() {
        activity.finish();
        ActivityManager.getInstance().finishAll();
    }

}
