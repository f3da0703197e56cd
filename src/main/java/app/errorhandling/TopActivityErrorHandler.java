/*
 * The dispatcher's fallback handler. It shows the error message as a toast only when every
 * visibility condition passes.
 */
package app.errorhandling;

import android.app.Activity;

import com.solnorix.app.ActivityManager;
import com.solnorix.httptask.exception.ErrorCode;

import app.task.BaseWlqqTask;
import app.task.ErrorContext;

import toast2.ToastHub;

public class TopActivityErrorHandler implements ErrorHandler {

    public static final TopActivityErrorHandler INSTANCE = new TopActivityErrorHandler();

    public static TopActivityErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(ErrorCode errorCode, final ErrorContext context) {
        ActivityManager instance = ActivityManager.getInstance();
        Activity activity = context == null ? null : context.getActivity();
        BaseWlqqTask task = context == null ? null : context.getTask();

        // 任务非静默且未屏蔽全局错误处理（位 4）时才提示
        boolean taskModeContent = task != null && !task.isSilent() && (task.getSilentMode() & 4) != 4;

        // A toast needs a non-null code, a foreground activity, a task that is not silent with bit
        // 4 of its silent mode clear, and the failing activity on top. For example, silent mode 5
        // gives 5 & 4 = 4, so there is no toast; mode 3 gives 0, so the toast is allowed. A null
        // context gives a null task, so nothing is shown.
        if (errorCode != null && instance.hasForegroundActivity() && taskModeContent && instance.getTopActivity() == activity) {
            ToastHub.getMainController().show(errorCode.getMessage());
        }
    }
}
