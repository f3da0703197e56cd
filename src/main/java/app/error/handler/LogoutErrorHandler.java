/*
 * Handles an error that ends the user's session. It toasts the error message, clears SessionStore,
 * then hands the activity to LoginNavigator.checkAndFinish. A shared instance is exposed through
 * INSTANCE and getInstance.
 */
package app.error.handler;

import android.app.Activity;

import com.solnorix.httptask.exception.ErrorCode;

import auth.SessionStore;
import app.errorhandling.ErrorHandler;
import app.task.ErrorContext;
import login.LoginNavigator;
import toast2.ToastHub;

public class LogoutErrorHandler implements ErrorHandler {
    public static LogoutErrorHandler INSTANCE = new LogoutErrorHandler();

    public static LogoutErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode error, ErrorContext errorContext) {
        ToastHub.getMainController().show(error.getMessage());

        final Activity activity = errorContext.getActivity();

        // The session is cleared before navigating, so whatever LoginNavigator opens already sees
        // an empty store.
        SessionStore.getInstance().clear();
        LoginNavigator.checkAndFinish(activity, null, true);
    }
}
