/*
 * Sends each error that the base class resolves on the main thread to the shared
 * LogoutErrorHandler instance.
 */
package app.errorhandler;

import app.error.handler.LogoutErrorHandler;
import app.task.ErrorContext;

import com.solnorix.httptask.exception.ErrorCode;

public class ExitErrorHandler extends BaseErrorHandler2 {
    @Override
    public void handleError(ErrorCode errorCode, ErrorContext errorContext) {
        LogoutErrorHandler.getInstance().handle(errorCode, errorContext);
    }
}
