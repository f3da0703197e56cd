/*
 * Handles session-type errors. While a user is logged in, the failed task from the context is
 * handed to ReLoginQueue. Every call then reports onSessionExpired to the user-state handler.
 */
package app.errorhandling;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.login.LoginManager;

import app.auth.ReLoginQueue;

import app.task.BaseWlqqTask;
import app.task.ErrorContext;

import app.userstate.UserStateExceptionHandler;

/**
 * 错误回调
 */
@Deprecated
public class RemoteServiceErrorHandler implements ErrorHandler {

    public static final String TAG = "RemoteServiceAction";

    public static final RemoteServiceErrorHandler INSTANCE = new RemoteServiceErrorHandler();

    public static RemoteServiceErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, final ErrorContext context) {
        if (LoginManager.getInstance().isLoggedIn()) {
            // The context must be non-null in this branch; when logged out, the context is never
            // read.
            BaseWlqqTask task = context.getTask();
            ReLoginQueue.getInstance().enqueue(task);
        }
        UserStateExceptionHandler.getInstance().onSessionExpired();
    }

}
