/*
 * Pairs the ErrorContext of a failed re-login with its ErrorCode.
 */
package app.relogin;

import app.task.ErrorContext;

import com.solnorix.httptask.exception.ErrorCode;

@Deprecated
public class ReloginFailure {

    public ErrorContext task;

    public ErrorCode errorCode;

    @Override
    public String toString() {
        // A null task prints "null" after the dash and drops the error code; otherwise the message
        // follows the task text with no separator.
        return super.toString() + "-" + (null == task ? null : task.toString() + (null == errorCode ? "" : errorCode.getMessage()));
    }

    public ReloginFailure(ErrorContext task, ErrorCode errorCode) {
        this.task = task;
        this.errorCode = errorCode;
    }

    public ReloginFailure() {
    }
}
