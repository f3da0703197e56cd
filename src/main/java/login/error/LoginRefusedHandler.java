/*
 * Handles a refused login by showing a short toast with the refusal text and then opening the
 * login screen from the activity that owns the failed task.
 */
package login.error;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.solnorix.httptask.exception.ErrorCode;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.login.LoginActivity;

import app.errorhandling.ErrorHandler;
import app.task.ErrorContext;

public class LoginRefusedHandler implements ErrorHandler {

    public static final LoginRefusedHandler INSTANCE = new LoginRefusedHandler();

    public static LoginRefusedHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, ErrorContext task) {
        // The toast, resources and intent all depend on this activity, so the result must carry
        // one.
        Activity activity = task.getActivity();
        Toast.makeText(
                activity,
                activity.getResources().getString(R.string.login_refused),
                Toast.LENGTH_SHORT
        ).show();

        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP finishes any activities above an existing login screen in the task instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

}
