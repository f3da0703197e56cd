/*
 * Forces the user offline after an administrator kick-out. It clears the stored session, logs out,
 * hands control to LoginNavigator, and finishes every activity except the login activity. Finally
 * it notifies the user-state handler.
 */
package app.errorhandling;

import android.app.Activity;

import com.solnorix.app.ActivityManager;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.login.LoginManager;
import com.solnorix.utils.LogUtil;

import auth.SessionStore;

import app.task.ErrorContext;

import app.userstate.UserStateExceptionHandler;

import login.LoginNavigator;

@Deprecated
public class KickOutErrorHandler implements ErrorHandler {

    public static final KickOutErrorHandler INSTANCE = new KickOutErrorHandler();

    public static KickOutErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, final ErrorContext context) {
        LogUtil.i("KickOutHandler", "kick out by admin");

        // A null context is tolerated; a null activity is then passed on to checkAndFinish.
        Activity activity = context == null ? null : context.getActivity();
        // The session is cleared and the logout done before navigation, so the login screen starts
        // without the old session.
        SessionStore.getInstance().clear();
        LoginManager.getInstance().logout();
        LoginNavigator.checkAndFinish(activity, null, true);

        // 强制用户下线
        ActivityManager.getInstance().finishAllExcept(LoginNavigator.getLoginActivity());
        UserStateExceptionHandler.getInstance().onKickOut();
    }
}
