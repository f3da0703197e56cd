/*
 * Attempts an automatic login for a failed task, then either hands the new credentials to a
 * listener or runs the task again with them. reSignIn reports the start to the listener and asks
 * LoginManager to auto-login. In the callback it reads the session, falling back to the one in
 * SessionStore when none is returned. On failure, a listener receives the error; without a
 * listener the user is sent to the login screen.
 */
package app.relogin;

import android.app.Activity;
import android.util.Log;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.login.LoginManager;
import com.solnorix.login.model.Session;
import com.solnorix.utils.DeviceUtils;

import auth.SessionStore;
import app.net.ResponseCallback;
import app.task.BaseWlqqTask;
import app.task.ErrorContext;
import app.task.RequestParams2;
import login.LoginNavigator;
import toast2.ToastHub;

import java.util.HashMap;
import java.util.Map;

/**
 * Relogin Util must Create By task<-->activity,
 *
 * 每个combo表示一个task<-->activity对:
 *
 * 1 task中的额外参数
 * 1 task的  对象
 * 1 activity的对象
 */
@Deprecated
public class LoginInvoker {

    public static final String TAG = "LoginInvoker";

    public static void reSignIn(final ErrorCode errorCode, final ErrorContext context, final ReloginListener listener) {
        final Activity activity = context.getActivity();
        final BaseWlqqTask task = context.getTask();
        // Exceptions thrown while starting the attempt, including from onReloginStart, land in the
        // catch below, which falls back to the login screen.
        try {
            Log.i(TAG, "start automatically re-sign in");
            if(null != listener)
                listener.onReloginStart(context);
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.autoLogin(activity, new ResponseCallback<Session>() {
                @Override
                public void onResponse(Session session) {
                    if(null==session){
                        SessionStore ss = SessionStore.getInstance();
                        session = ss.getSession();
                    }
                    if(null != listener){
                        // The listener receives a single argument: a map of string values under
                        // the keys sid, st and dfp.
                        Map<String,String> sm = new HashMap<>(3);
                        sm.put("sid", String.valueOf(session.getId()));
                        sm.put("st", session.getToken());
                        sm.put("dfp", DeviceUtils.getDeviceFingerprint());
                        listener.onSuccess(sm);
                    }else{
                        // Without a listener, the same three keys go into the task's own
                        // parameters, replacing earlier values, and the task is executed again;
                        // the session id is stored unconverted here.
                        RequestParams2 params = context.getParams();
                        params.getParamMap().put("sid", session.getId());
                        params.getParamMap().put("st", session.getToken());
                        params.getParamMap().put("dfp", DeviceUtils.getDeviceFingerprint());
                        if (null != task) {
                            task.execute(params);
                        }
                    }
                }

                @Override
                public void onError(ErrorCode errorCode, TaskResult.Status status, Throwable throwable) {
                    if (null != listener) {
                        // A non-null error code is passed when present; otherwise the task status
                        // is passed as the failure detail.
                        if(null!=errorCode){
                            listener.onFailure(context,errorCode);
                        }else{
                            listener.onFailure(context,status);
                        }
                    } else {
                        goToLoginActivity(activity);
                    }
                }
            });

        } catch (Exception e) {
            Log.i(TAG, "exception occurred when automatically re-sign in due to: " + e);
            Log.i(TAG, "will go to login activity");
            // The toast uses the error code passed to reSignIn, not one from the callback.
            if (null != activity && null!=errorCode) {
                ToastHub.getMainController().show(errorCode.getMessage());
            }
            goToLoginActivity(activity);
        }
    }

    /**
     * Used both when the callback fails with no listener and when starting the attempt throws.
     */
    public static void goToLoginActivity(final Activity activity) {
        LoginNavigator.checkAndFinish(activity, null, true);
    }

}
