/*
 * Holds the app's static login wiring: a replaceable login activity class name, one error listener
 * that notifyError forwards to, and checkAndFinish. checkAndFinish signals that login is needed by
 * posting a FlagHolder on the default EventBus. All state is static and process-wide, so the last
 * setErrorHandler or setLoginActivity call wins for every caller.
 */
package login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnorix.app.ActivityManager;
import com.solnorix.httptask.exception.ErrorCode;

import app.auth.FlagHolder;

import org.greenrobot.eventbus.EventBus;

import app.task.ErrorContext;

/**
 * 登录相关的处理
 * 1:错误信息的回调
 * 2:通知跳转登录页
 */
public class LoginNavigator {

    /**
     * Fully qualified class name returned by getLoginActivity until setLoginActivity replaces it.
     */
    private static final String defaultLoginActivity = "com.solnorix.login.LoginActivity";

    public static String loginActivity = defaultLoginActivity;

    /**
     * Only one listener is held at a time; when none is set, notifyError drops errors silently.
     */
    private static ErrorListener errorHandler;

    public static String getLoginActivity() {

        return loginActivity;
    }

    public static void notifyError(Activity topActivity, ErrorCode errorCode, ErrorContext errorContext) {
        if (null != errorHandler) { //反回错误提示
            errorHandler.onError(topActivity, errorCode, errorContext);
        }
    }

    /**
     * Does nothing when the top or current activity is a LoginActivity. Otherwise it posts
     * FlagHolder(false) for a known current activity, finishing it when immediate is true, or
     * FlagHolder(true) when currentActivity is null. Any exception is printed and swallowed.
     */
    public static void checkAndFinish(Activity currentActivity, Bundle savedState, boolean immediate) {
        try {
            Activity topActivity = ActivityManager.getInstance().getTopActivity();
            // Matching uses only the simple class name, so a class called LoginActivity in any
            // package counts, whatever loginActivity holds.
            if (topActivity != null && TextUtils.equals("LoginActivity", topActivity.getClass().getSimpleName())) {
                //如果登录界面已经在前，不肿么干
                return;
            }

            if (currentActivity != null) {
                if (TextUtils.equals("LoginActivity", currentActivity.getClass().getSimpleName())) {
                    return;
                }
                EventBus.getDefault().post(new FlagHolder(false));

                if (immediate) {//直接结束当前的activity
                    currentActivity.finish();
                }

            } else {
                EventBus.getDefault().post(new FlagHolder(true));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    public static void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public static void onActivitySaveState(Activity activity, Bundle outState) {
    }

    public static void setErrorHandler(ErrorListener errorListener) {
        errorHandler = errorListener;
    }

    public static void setLoginActivity(String activity) {
        loginActivity = activity;
    }

    /**
     * Clears the listener only when it is the one passed in.
     */
    public static void clearErrorHandler(ErrorListener errorListener) {
        if (errorHandler == errorListener) {
            errorHandler = null;
        }
    }

    public static void clearLoginActivity(String activity) {
        loginActivity = null;
    }

    public interface ErrorListener {
        void onError(Activity topActivity, ErrorCode errorCode, ErrorContext errorContext);
    }

}
