/*
 * Handles a session taken over by another device. It sends the user to the login screen, shows a
 * notice, and finishes every other tracked activity. If the login screen is already on top, it
 * only shows the error code's message, or null when there is no code.
 */
package login.error;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.solnorix.app.ActivityManager;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.utils.AppContext;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.login.LoginActivity;

import toast2.ToastHub;

import app.errorhandling.ErrorHandler;
import app.task.ErrorContext;

public class LoginOtherDeviceHandler implements ErrorHandler {

    public static final LoginOtherDeviceHandler INSTANCE = new LoginOtherDeviceHandler();

    public static LoginOtherDeviceHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, ErrorContext result) {
        Activity topActivity = ActivityManager.getInstance().getTopActivity();
        // Comparing by class name lets a null top activity count as not being on the login screen.
        String topActivityName = topActivity == null ? null : topActivity.getClass().getName();
        if (!TextUtils.equals(LoginActivity.class.getName(), topActivityName)) {
            Intent intent = new Intent(topActivity != null ? topActivity : AppContext.getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With no foreground activity, the intent is started from the application context,
            // which requires NEW_TASK.
            if (topActivity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            } else {
                topActivity.startActivity(intent);
            }
            ToastHub.getMainController().show(AppContext.getContext().getString(R.string.login_from_other_device));
        } else {
            ToastHub.getMainController().show(errorCode != null ? errorCode.getMessage() : null);
        }
        // Runs in both branches and leaves the login screen as the only tracked activity kept.
        ActivityManager.getInstance().finishAllExcept(LoginActivity.class.getName());
    }

}
