/*
 * Routes each error that the base class resolves on the main thread to the shared
 * ToastAndFinishErrorHandler instance.
 */
package app.errorhandler;

import app.errorhandling.ToastAndFinishErrorHandler;
import app.task.ErrorContext;

import com.solnorix.httptask.exception.ErrorCode;

public class DialogErrorHandler extends BaseErrorHandler2 {

    @Override
    public void handleError(ErrorCode errorCode, ErrorContext errorContext) {
        ToastAndFinishErrorHandler.getInstance().handle(errorCode, errorContext);
    }
}
