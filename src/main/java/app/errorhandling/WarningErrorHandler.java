/*
 * Reports a warning for the given error. With an activity present, it shows a one-button dialog
 * whose button calls checkAndFinish with true. Without an activity, it falls back to a toast.
 */
package app.errorhandling;

import android.app.Activity;
import android.view.View;

import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.httptask.exception.ErrorCode;

import app.task.ErrorContext;

import dialog3.BaseDialog2;
import dialog3.DialogFactory;
import dialog4.TripleButtonAdapter;

import login.LoginNavigator;

import toast2.ToastHub;

public class WarningErrorHandler implements ErrorHandler {

    public static ErrorHandler INSTANCE = new WarningErrorHandler();

    public static ErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, final ErrorContext context) {
        // The context itself must be non-null; only its activity may be null.
        final Activity activity = context.getActivity();
        if (activity != null) {
            // The title and button labels are fixed literals rather than string resources.
            final DialogParams dp = new DialogParams("提示", errorCode.getMessage(), DialogLevel.WARN, "确定");
            DialogFactory.createSingleButtonDialog(activity, dp, new TripleButtonAdapter() {
                @Override
                public void onSingleBtnClick(BaseDialog2 dialog, View view) {
                    LoginNavigator.checkAndFinish(activity, null, true);
                }
            }).show();

        } else {
            ToastHub.getMainController().show(errorCode.getMessage());
        }
    }
}
