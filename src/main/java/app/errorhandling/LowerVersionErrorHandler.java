/*
 * Logs the error message and starts an update check with the application context. Because of that,
 * the supplied ErrorContext is never read.
 */
package app.errorhandling;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import app.res.UpdateManager;

import app.task.ErrorContext;

public class LowerVersionErrorHandler implements ErrorHandler {

    public static final String TAG = "LowerAppVersionHandler";

    @Override
    public void handle(ErrorCode errorCode, ErrorContext context) {
        LogUtil.d(TAG, errorCode.getMessage());
        UpdateManager.checkUpdateWithContext(AppContext.getContext(), false, true);
    }
}
