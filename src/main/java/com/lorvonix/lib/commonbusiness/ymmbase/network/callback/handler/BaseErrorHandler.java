/*
 * Turns an ErrorInfo into a short toast of its getMessage text, routed by error type through three
 * overridable methods that subclasses can change one by one; it reports whether a toast was shown.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.IErrorHandler;

/** Shows an error's message as a toast, unless the context is a finishing activity. */
public class BaseErrorHandler implements IErrorHandler {
    protected Context context;

    public BaseErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean handle(ErrorInfo errorInfo) {
        if (errorInfo == null) {
            return false;
        }
        // Type 3 and any unknown type go to handleBizError.
        switch (errorInfo.getErrorType()) {
            case ErrorInfo.TYPE_NETWORK:
                return handleNetworkError(errorInfo);
            case ErrorInfo.TYPE_HTTP:
                return handleHttpError(errorInfo);
            default:
                return handleBizError(errorInfo);
        }
    }

    public boolean handleNetworkError(ErrorInfo errorInfo) {
        return show(errorInfo.getMessage());
    }

    public boolean handleHttpError(ErrorInfo errorInfo) {
        return show(errorInfo.getMessage());
    }

    public boolean handleBizError(ErrorInfo errorInfo) {
        return show(errorInfo.getMessage());
    }

    protected boolean show(String message) {
        // Having nothing to show, or no context to show it in, returns false, so a caller can tell
        // that the error went unhandled.
        if (context == null || TextUtils.isEmpty(message)) {
            return false;
        }
        // A toast for an activity that is finishing or destroyed is skipped and reported as
        // unhandled.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return false;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return true;
    }
}
