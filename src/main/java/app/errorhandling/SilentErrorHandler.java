/*
 * A handler that deliberately does nothing, for codes that should be swallowed.
 */
package app.errorhandling;

import com.solnorix.httptask.exception.ErrorCode;

import app.task.ErrorContext;

/**
 * 错误回调：
 * 这个处理类不做任何事情。
 */
public class SilentErrorHandler implements ErrorHandler {

    /**
     * This field is not final, so code elsewhere can replace the shared instance.
     */
    public static ErrorHandler INSTANCE = new SilentErrorHandler();

    public static ErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, ErrorContext context) {
    }
}
