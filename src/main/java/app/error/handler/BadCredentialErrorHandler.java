package app.error.handler;

import com.solnorix.httptask.exception.ErrorCode;

import app.errorhandling.ErrorHandler;
import app.errorhandling.LogoutErrorHandler;
import app.task.ErrorContext;

/**
 * Wrong user name or password, or a credential the server no longer accepts: the session is
 * dropped and the user signs in again, as LogoutErrorHandler does.
 */
public class BadCredentialErrorHandler implements ErrorHandler {

    public static final BadCredentialErrorHandler INSTANCE = new BadCredentialErrorHandler();

    public static BadCredentialErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, ErrorContext context) {
        LogoutErrorHandler.getInstance().handle(errorCode, context);
    }
}
