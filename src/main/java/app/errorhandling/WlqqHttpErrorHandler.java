/*
 * Binds one task and one activity to a private ErrorDispatcher. handleError wraps them in an
 * ErrorContext and dispatches the code. Global registration goes to the shared static table, and
 * local registration goes to this wrapper's dispatcher only.
 */
package app.errorhandling;

import android.app.Activity;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.utils.LogUtil;

import app.task.BaseWlqqTask;
import app.task.ErrorContext;

@Deprecated
public class WlqqHttpErrorHandler {

    public static final String TAG = "WLQQHttpErrorHandler";

    public final ErrorDispatcher dispatcher;

    public Activity activity;
    public BaseWlqqTask params;

    public WlqqHttpErrorHandler(BaseWlqqTask params, Activity activity) {
        this.params = params;
        this.activity = activity;
        // A fresh dispatcher per wrapper keeps registerHandler entries local to this task.
        this.dispatcher = new ErrorDispatcher();
    }

    /**
     * 注册全局的错误处理器。
     */
    public static void registerGlobalHandler(ErrorCode code, ErrorHandler handler) {
        // Affects every dispatcher, since it writes ErrorDispatcher's static table.
        ErrorDispatcher.registerGlobalHandler(code, handler);
    }

    /**
     * Later handleError calls use the new activity; contexts already built keep the old one.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void handleError(ErrorCode e) {
        LogUtil.i(TAG, "execution failed due to: " + e);
        // params must be non-null; the activity, task and task params are read at call time, so
        // setActivity changes take effect immediately.
        ErrorContext context = new ErrorContext(this.activity, this.params, this.params.getTaskParams());
        dispatcher.handle(e, context);
    }

    /**
     * 注册局部的错误处理器。这个处理器只在当前实例有效。
     *
     * @param code    错误编码。
     * @param handler 错误处理器
     */
    public void registerHandler(ErrorCode code, ErrorHandler handler) {
        dispatcher.registerHandler(code, handler);
    }

}
