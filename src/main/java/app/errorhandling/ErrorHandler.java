/*
 * The callback that every error handler here implements: react to one ErrorCode, given the
 * ErrorContext of the failing call.
 */
package app.errorhandling;

import com.solnorix.httptask.exception.ErrorCode;

import app.task.ErrorContext;

public interface ErrorHandler {

    /**
     * 错误处理回调
     */
    void handle(ErrorCode errorCode, final ErrorContext context);

}
