/*
 * Serialises re-login after a session expires, so that requests failing together trigger a single
 * re-login. Each request first counts itself in pendingCount and then waits on a fair lock. The
 * holder decides whether to call LoginManager.reLogin. A success, or a ServerStatusErrorException,
 * sets sessionExpired, so requests still queued behind it skip their own attempt. Both flags are
 * reset once no request is left pending.
 */
package app.errorhandler;

import app.net.ResponseCallback;
import app.userstate.UserStateExceptionHandler;
import session.SessionHandler;

import com.solnorix.http2.exception.ServerStatusErrorException;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.login.LoginManager;
import com.solnorix.login.model.Session;
import com.solnorix.utils.LogUtil;

import io.reactivex.Flowable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public class SessionExpiredErrorHandler implements SessionHandler {

    /**
     * Fair, so requests waiting on the lock get it in arrival order.
     */
    public final ReentrantLock lock = new ReentrantLock(true);
    public final AtomicBoolean sessionExpired = new AtomicBoolean(false);
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public SessionExpiredErrorHandler() {
    }

    public static SessionExpiredErrorHandler getInstance() {
        return SessionExpiredErrorHandler.InstanceHolder.getInstance();
    }

    private void resetState() {
        sessionExpired.set(false);
        pendingCount.set(0);
    }

    @Override
    public Flowable request(final String value, final String errorCode) {

        try {
            // Counted before waiting on the lock, so the current holder can tell that requests are
            // queued behind it.
            pendingCount.incrementAndGet();
            lock.lockInterruptibly();

            try {
                // A zero count here means the counter was cleared after this thread's increment,
                // for instance by resetState on another thread, so there is nothing left to
                // coordinate.
                if (pendingCount.get() <= 0) {
                    resetState();
                    return Flowable.just(value);
                }

                if (sessionExpired.get()) {
                    // The decrement removes this request from the count; both branches pass the
                    // value through without a second re-login.
                    if (pendingCount.getAndDecrement() <= 0) {
                        return Flowable.just(value);
                    }

                    return Flowable.just(value);
                }

                // Example: two requests arrive together and the count is 2. The first takes the
                // lock, decrements to 1, re-logs in and on success sets sessionExpired. On release
                // the count is 1, so nothing is reset. The second then sees sessionExpired,
                // decrements to 0, and its release resets the state.
                if (pendingCount.getAndDecrement() > 0) {
                    final AtomicReference<Throwable> errorHolder = new AtomicReference<>();

                    LoginManager.getInstance().reLogin(null, new ResponseCallback<Session>() {
                        @Override
                        public void onResponse(Session response) {
                            sessionExpired.set(true);
                        }

                        @Override
                        public void onError(ErrorCode errorCode, TaskResult.Status status, Throwable error) {
                            if (error instanceof ServerStatusErrorException) {
                                sessionExpired.set(true);
                            } else {
                                sessionExpired.set(false);
                            }
                            errorHolder.set(error);

                        }
                    });

                    // Read as soon as reLogin returns, so only an error reported by that point
                    // becomes Flowable.error.
                    Throwable throwable = errorHolder.get();

                    if (throwable == null) {
                        return Flowable.just(value);
                    } else {
                        return Flowable.error(throwable);
                    }

                }

                return Flowable.just(value);
            } catch (Exception e) {
                LogUtil.e("SessionExpiredErrorHandler", e);
                resetState();
                return Flowable.error(e);
            } finally {
                // State is cleared once nothing is pending. onSessionExpired runs for every request
                // that held the lock.
                if (pendingCount.get() <= 0) {
                    resetState();
                }
                lock.unlock();
                UserStateExceptionHandler.getInstance().onSessionExpired();
            }

        } catch (InterruptedException e) {
            // Interrupted while waiting, the increment is undone. Because the inner try was never
            // entered, the lock is not released and onSessionExpired is not called.
            pendingCount.decrementAndGet();
        }

        return Flowable.just(value);

    }


    /**
     * The shared instance is built when this holder is first used. Objects made through the public
     * constructor get their own lock and counters, so only callers that use getInstance()
     * coordinate with each other.
     */
    public static final class InstanceHolder {
        public static final SessionExpiredErrorHandler instance = new SessionExpiredErrorHandler();

        public static SessionExpiredErrorHandler getInstance() {
            return instance;
        }
    }


}
