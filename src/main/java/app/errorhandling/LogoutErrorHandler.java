/*
 * Handles a forced logout. A logged-in user is passed to LoginNavigator.notifyError. Otherwise the
 * error message is shown as a toast, the session is cleared, and checkAndFinish runs. Both
 * branches end by reporting onForcedOffline.
 */
package app.errorhandling;

import android.app.Activity;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.login.LoginManager;

import auth.SessionStore;

import app.task.ErrorContext;

import app.userstate.UserStateExceptionHandler;

import login.LoginNavigator;

import toast2.ToastHub;

/**
 * 错误回调
 */
@Deprecated
public class LogoutErrorHandler implements ErrorHandler {

    public static final LogoutErrorHandler INSTANCE = new LogoutErrorHandler();

    public static LogoutErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, final ErrorContext context) {
        // A null context yields a null activity instead of an exception.
        Activity activity = context == null ? null : context.getActivity();
        if (LoginManager.getInstance().isLoggedIn()) {
            LoginNavigator.notifyError(activity, errorCode, context);
        } else {
            // This branch reads errorCode.getMessage(), so the code must be non-null here.
            ToastHub.getMainController().show(errorCode.getMessage());
            SessionStore.getInstance().clear();
            LoginNavigator.checkAndFinish(activity, null, true);
        }
        UserStateExceptionHandler.getInstance().onForcedOffline();
    }
}
