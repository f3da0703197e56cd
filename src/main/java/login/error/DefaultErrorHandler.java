/*
 * Shared singleton that gives any error code the base handler's default handling and adds no
 * behaviour of its own.
 */
package login.error;

import com.solnorix.httptask.exception.ErrorCode;

import app.errorhandling.TopActivityErrorHandler;
import app.task.ErrorContext;

public class DefaultErrorHandler extends TopActivityErrorHandler {

    public static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();

    public static DefaultErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, ErrorContext result) {
        super.handle(errorCode, result);
    }
}
