/*
 * Holds process-wide static login settings, which are the login activity name and one error
 * listener, and forwards login errors and login-state changes. notifyLoginError hands each error
 * to whichever listener was last set. postLoginState posts a Toggle event on the default EventBus
 * unless the top activity or the given activity has the simple class name LoginActivity. The two
 * lifecycle hooks have empty bodies.
 */
package app.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnorix.app.ActivityManager;
import com.solnorix.httptask.exception.ErrorCode;

import org.greenrobot.eventbus.EventBus;

import result.ErrorResult;

import auth.Toggle;

/**
 * 做一些与登陆页面跳转相关的工具类处理
 */
public class LoginNavigator {
    public static final String loginActivity = "com.solnorix.login.LoginActivity";
    /**
     * Starts as the constant above. setLoginActivityName replaces it, and clearLoginActivityName
     * sets it to null, after which getLoginActivity returns null rather than the constant.
     */
    public static String loginActivityName = loginActivity;
    public static ErrorListener errorListener;

    public static String getLoginActivity() {
        return loginActivityName;
    }

    public static void onLoginPageResumed(Activity excutingActivity, Bundle bundle) {
    }

    public static void onLoginPageCreated(Activity activity, Bundle savedInstanceState) {
    }


    public interface ErrorListener {
        void onLoginError(Activity activity, ErrorCode errorCode, ErrorResult errorResult);
    }

    public static void notifyLoginError(Activity activity, ErrorCode errorCode, ErrorResult errorResult) {

        // With no listener set, the error is dropped without any notice.
        if (errorListener != null) {
            errorListener.onLoginError(activity, errorCode, errorResult);
        }

    }

    public static void postLoginState(Activity activity, Bundle bundle, boolean isCloseSelf) {
        try {
            //ActivityManager获取到栈顶是登入页面都不通知
            Activity topActivity =
                ActivityManager.getInstance().getTopActivity();
            if (topActivity != null) {
                // The comparison uses the name returned by getSimpleName and matches only when that
                // name is exactly LoginActivity.
                if (TextUtils.equals("LoginActivity", topActivity.getClass().getSimpleName())) {
                    return;
                }
            }
            //传入的activity是登入页面，也不通知
            if (activity != null) {
                if (TextUtils.equals("LoginActivity", activity.getClass().getSimpleName())) {
                    return;
                }
            }

            // A non-null activity posts Toggle(false) and is finished only when isCloseSelf is
            // true; a null activity posts Toggle(true) instead.
            if (activity != null) {
                EventBus.getDefault().post(new Toggle(false));
                if (isCloseSelf) {
                    activity.finish();
                }
            } else {
                EventBus.getDefault().post(new Toggle(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setErrorListener(ErrorListener errorListener) {
        LoginNavigator.errorListener = errorListener;
    }

    public static void setLoginActivityName(final String loginActivityName) {
        LoginNavigator.loginActivityName = loginActivityName;
    }

    public static void clearErrorListener(ErrorListener errorListener) {
        if (LoginNavigator.errorListener == errorListener) {
            LoginNavigator.errorListener = null;
        }
    }

    public static void clearLoginActivityName(String loginActivityName) {
        LoginNavigator.loginActivityName = null;
    }
}
