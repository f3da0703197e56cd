/*
 * Forwards each error that the base class resolves on the main thread to the shared
 * WarningErrorHandler instance.
 */
package app.errorhandler;

import app.errorhandling.WarningErrorHandler;
import app.task.ErrorContext;

import com.solnorix.httptask.exception.ErrorCode;

public class ReportErrorHandler extends BaseErrorHandler2 {


    @Override
    public void handleError(ErrorCode errorCode, ErrorContext errorContext) {
        WarningErrorHandler.getInstance().handle(errorCode, errorContext);
    }
}
