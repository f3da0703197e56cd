/*
 * Shared singleton that gives any error code the base handler's default handling and adds no
 * behaviour of its own.
 */
package login.error;

import com.solnorix.httptask.exception.ErrorCode;

import errorhandling.BaseErrorHandler;
import taskresult.ErrorResult;

public class DefaultErrorHandler extends BaseErrorHandler {

    public static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();

    public static DefaultErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, ErrorResult result) {
        super.handle(errorCode, result);
    }
}
