/*
 * Handles each error that the base class resolves on the main thread with a newly built
 * LowerVersionErrorHandler, one per error.
 */
package app.errorhandler;

import app.errorhandling.LowerVersionErrorHandler;
import app.task.ErrorContext;

import com.solnorix.httptask.exception.ErrorCode;

public class RedirectErrorHandler extends BaseErrorHandler2 {
    @Override
    public void handleError(ErrorCode errorCode, ErrorContext errorContext) {

        LowerVersionErrorHandler handler = new LowerVersionErrorHandler();
        handler.handle(errorCode, errorContext);
    }
}
