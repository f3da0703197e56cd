/*
 * AspectJ advice that runs before any View.OnClickListener method whose name starts with on, such
 * as onClick. It passes the method's first argument to ClickTracker when that argument is a View.
 */
package app.eventtrack;

import android.view.View;

import com.solnorix.utils.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Before;

/**
 * 视图点击事件埋点上报
 */
public class ViewClickReporter {
    public static final String TAG = "LogReporter.DynamicReporter";

    public static final String ON_CLICK_POINTCUT = "execution(* android.view.View.OnClickListener.on**(..))";

    /** 上报视图点击事件 */
    public final void reportClick(Object[] args) {
        // Listener methods with no arguments, or whose first argument is not a View, are ignored.
        if (args == null || args.length == 0) {
            return;
        }
        Object viewObj = args[0];
        if (!(viewObj instanceof View)) {
            return;
        }

        ClickTracker.trackViewClick((View) viewObj);

        LogUtil.d(TAG, "viewClickMethod ... ");
    }

    @Before(value = ON_CLICK_POINTCUT)
    public void onViewClick(final JoinPoint joinPoint) {
        if (joinPoint == null) {
            return;
        }
        Object[] args = joinPoint.getArgs();

        reportClick(args);
    }

}
