/*
 * Shows the error message as a toast and then calls checkAndFinish with false for the context's
 * activity. Both errorCode and context must be non-null.
 */
package app.errorhandling;

import com.solnorix.httptask.exception.ErrorCode;

import app.task.ErrorContext;

import login.LoginNavigator;

import toast2.ToastHub;

public class ToastAndFinishErrorHandler implements ErrorHandler {

    public static ToastAndFinishErrorHandler INSTANCE = new ToastAndFinishErrorHandler();

    public static ToastAndFinishErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, final ErrorContext context) {
        ToastHub.getMainController().show(errorCode.getMessage());
        LoginNavigator.checkAndFinish(context.getActivity(), null, false);
    }
}
