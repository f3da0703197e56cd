/*
 * Passes each error that the base class resolves on the main thread to the shared
 * ErrorDialogHandler instance.
 */
package app.errorhandler;

import app.error.handler.ErrorDialogHandler;
import app.task.ErrorContext;

import com.solnorix.httptask.exception.ErrorCode;

public class ReLoginErrorHandler extends BaseErrorHandler2 {
    @Override
    public void handleError(ErrorCode errorCode, ErrorContext errorContext) {
        ErrorDialogHandler.getInstance().handle(errorCode, errorContext);
    }
}
