/*
 * Base for session handlers that turn a failed request into a UI action on the main thread.
 * request pairs the value with the error code, moves to the main thread, resolves the pair to an
 * ErrorCode, wraps the current top activity in an ErrorContext and passes both to the subclass's
 * handleError, so each subclass only decides where the error goes.
 */
package app.errorhandler;

import android.app.Activity;
import android.util.Pair;

import com.solnorix.app.ActivityManager;
import com.solnorix.httptask.exception.ErrorCode;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import app.task.ErrorContext;
import session.SessionHandler;

public abstract class BaseErrorHandler2 implements SessionHandler{


    @Override
    public Flowable request(final String value, String errorCode) {
        final String finalErrorCode = errorCode;
        Observable.just(new Pair<>(value, finalErrorCode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<String, String>>() {
                    @Override
                    public void accept(Pair<String, String> stringPair) throws Exception {

                        ErrorCode code = ErrorCode.getErrorCode(stringPair.first, stringPair.second);
                        ErrorContext errorContext = new ErrorContext(topActivityOf(BaseErrorHandler2.this), null, null);
                        handleError(code, errorContext);
                    }
                });

        // Returned before the main-thread work has run, so callers get a Flowable that completes
        // at once without emitting any item.
        return Flowable.empty();
    }


    public abstract void handleError(ErrorCode errorCode, ErrorContext errorContext);


    public static Activity topActivityOf(BaseErrorHandler2 handler) {
        return handler.findTopActivity();
    }

    private Activity findTopActivity() {
        final WeakReference<Activity> reference = new WeakReference<>(ActivityManager.getInstance().getTopActivity());
        return reference.get();
    }
}
