/*
 * Signs the user out after a forced offline. request clears the session store and logs out on a
 * new thread. Then, on the main thread, unless Utils.isYmmApp() is true, it shows the error code
 * as a toast, runs LoginNavigator.checkAndFinish and finishes every activity except the login one.
 * It always ends with onForcedOffline.
 */
package app.errorhandler;

import auth.SessionStore;
import app.task.ErrorContext;
import app.userstate.UserStateExceptionHandler;

import com.solnorix.app.ActivityManager;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.login.LoginManager;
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

public class LogoutHandler extends BaseErrorHandler2 {

    @Override
    public Flowable request(final String value, final String errorCode) {
        // A null or empty code is swapped for an empty string because Observable.just does not
        // accept null.
        Observable.just(StringUtil.isEmpty(errorCode) ? "" : errorCode).map(new Function<String, String>() {
            @Override
            public String apply(@NonNull String msg) throws Exception {
                // This step runs before the main-thread step, so the session data is already gone
                // when the login screen is brought forward.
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
                        UserStateExceptionHandler.getInstance().onForcedOffline();
                    }
                });
        // The value passes through immediately; the clean-up above completes later on its own
        // threads.
        return Flowable.just(value);

    }

    /**
     * Empty: the overridden request does not go through handleError.
     */
    @Override
    public void handleError(ErrorCode errorCode, ErrorContext errorContext) {

    }
}
