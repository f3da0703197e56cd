/*
 * Replaces the base request with a forced sign-out. On a new thread it clears the session store
 * and logs out. Then, on the main thread, when Utils.isYmmApp() is false, it shows the error code
 * text as a toast, runs LoginNavigator.checkAndFinish and finishes every activity except the login
 * one. In every case it ends by calling onKickOut.
 */
package app.errorhandler;

import auth.SessionStore;
import app.task.ErrorContext;
import app.userstate.UserStateExceptionHandler;

import com.solnorix.app.ActivityManager;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.login.LoginManager;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.Utils;
import com.solnorix.utils.base.StringUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import login.LoginNavigator;
import toast2.ToastHub;

public class KickOutHandler extends BaseErrorHandler2 {
    @Override
    public Flowable request(final String value, String errorCode) {
        LogUtil.i("KickOutHandler", "kick out by admin");
        // Observable.just rejects null in RxJava 2, so a null or empty code is replaced with an
        // empty message.
        Observable.just(StringUtil.isEmpty(errorCode) ? "" : errorCode).map(new Function<String, String>() {
            @Override
            public String apply(@NonNull String msg) throws Exception {
                SessionStore.getInstance().clear();
                LoginManager.getInstance().logout();
                return msg;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String msg) throws Exception {
                        if (!Utils.isYmmApp()) {
                            ToastHub.getMainController().showMessage(msg);
                            LoginNavigator.checkAndFinish(null, null, true);
                            ActivityManager.getInstance().finishAllExcept(LoginNavigator.getLoginActivity());
                        }
                        UserStateExceptionHandler.getInstance().onKickOut();
                    }
                });
        // Hands the value back at once, before the session has been cleared on the other thread.
        return Flowable.just(value);
    }

    /**
     * Left empty because the overridden request never calls handleError.
     */
    @Override
    public void handleError(ErrorCode errorCode, ErrorContext errorContext) {

    }
}
