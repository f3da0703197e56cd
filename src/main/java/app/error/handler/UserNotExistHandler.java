/*
 * Handles an error by passing the error context's activity to LoginNavigator.checkAndFinish. It
 * shows no message and does not read the error itself.
 */
package app.error.handler;

import com.solnorix.httptask.exception.ErrorCode;

import app.errorhandling.ErrorHandler;
import app.task.ErrorContext;
import login.LoginNavigator;

public class UserNotExistHandler implements ErrorHandler {
    public static final String USER_NOT_EXIST_CODE = "userNotExist";
    public static UserNotExistHandler INSTANCE = new UserNotExistHandler();

    public static UserNotExistHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode error, ErrorContext errorContext) {
        LoginNavigator.checkAndFinish(errorContext.getActivity(), null, true);
    }
}
