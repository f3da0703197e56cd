/*
 * Shows a single-button warning dialog whose message is the error text formatted with the
 * customer-service phone string. Pressing the button moves focus to the phone EditText supplied at
 * construction.
 */
package app.errorhandling;

import android.view.View;
import android.widget.EditText;

import com.solnorix.commons.R;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.utils.AppContext;

import app.error.handler.ErrorDialogHandler;
import app.task.ErrorContext;

import dialog3.BaseDialog2;
import dialog3.DialogFactory;
import dialog4.TripleButtonAdapter;

public class FocusInputErrorHandler implements ErrorHandler {
    public EditText mPhoneInput;

    public FocusInputErrorHandler(EditText phoneInput) {
        mPhoneInput = phoneInput;
    }

    @Override
    public void handle(final ErrorCode errorCode, final ErrorContext context) {
        // The context and its activity must be non-null. The title comes from the activity, while
        // the message and button strings come from the application context.
        DialogParams params = new DialogParams(context.getActivity().getString(R.string.tips),
                ErrorDialogHandler.formatMessage(errorCode.getMessage(), AppContext.getContext().getString(R.string.customer_service_tel)),
                DialogLevel.WARN,
                AppContext.getContext().getString(R.string.ok));
        DialogFactory.createSingleButtonDialog(context.getActivity(), params, new TripleButtonAdapter() {
            @Override
            public void onSingleBtnClick(BaseDialog2 dialog, View view) {
                // The button only requests focus on the input; this callback does not dismiss the
                // dialog.
                mPhoneInput.requestFocus();
            }
        }).show();
    }
}
