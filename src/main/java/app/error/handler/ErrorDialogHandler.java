/*
 * Shows a handled error as a single-button warning dialog whose text is the error message with the
 * customer service phone number filled in. Pressing the button hands the dialog's activity to
 * LoginNavigator.checkAndFinish. formatMessage does the filling, and falls back to the raw message
 * when it is not a usable format string.
 */
package app.error.handler;

import android.app.Activity;
import android.view.View;

import java.util.IllegalFormatException;

import com.solnorix.commons.R;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.utils.AppContext;

import app.errorhandling.ErrorHandler;
import app.task.ErrorContext;
import dialog3.BaseDialog2;
import dialog3.DialogFactory;
import dialog4.TripleButtonAdapter;
import login.LoginNavigator;

/**
 * 出现提示为弹框的错误处理
 */
public class ErrorDialogHandler implements ErrorHandler {
    /**
     * Shared instance that getInstance returns; the handler keeps no per-call state, so one
     * instance serves every error.
     */
    public static ErrorDialogHandler INSTANCE = new ErrorDialogHandler();

    public static ErrorDialogHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode error, ErrorContext errorContext) {
        // Held in a final local because the button callback below uses the same activity after
        // handle has returned.
        final Activity activity = errorContext.getActivity();
        DialogFactory.createSingleButtonDialog(activity, new DialogParams(
                activity.getString(R.string.tips),
                formatMessage(error.getMessage(), AppContext.getContext().getString(R.string.customer_service_tel)),
                DialogLevel.WARN,
                AppContext.getContext().getString(R.string.ok)), new TripleButtonAdapter() {
            @Override
            public void onSingleBtnClick(BaseDialog2 dialog, View v) {
                LoginNavigator.checkAndFinish(activity, null, true);
            }
        }).show();
    }

    /** Fills the message's placeholder with tel; a message that is no valid format is shown as it is. */
    public static String formatMessage(String message, String tel) {
        try {
            // For example, "Call %s" with tel "T" gives "Call T". A message with no placeholder
            // comes back unchanged, because String.format ignores extra arguments.
            return String.format(message, tel);
        } catch (IllegalFormatException e) {
            return message;
        }
    }
}
