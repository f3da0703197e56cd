/*
 * Fans out user-state callbacks to a set of registered listeners through one shared instance kept
 * in a nested holder class. The handler is itself a UserStateListener, so whatever notifies it
 * reaches each registered listener. Each forward sits in its own try block, so an exception from
 * one listener is logged and the rest still run. The set is a synchronized HashSet, and dispatch
 * holds its lock for the whole loop, so add and remove calls from other threads wait until a
 * dispatch finishes.
 */
package app.userstate;

import com.solnorix.utils.LogUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 全局的用户状态异常处理，将事件分发给已注册的监听器
 */
public final class UserStateExceptionHandler implements UserStateListener {

    public static final String TAG = "UserStateExceptionHandler";

    /**
     * Because this is a HashSet, adding the same listener twice keeps one entry, and dispatch
     * order is not defined.
     */
    public final Set<UserStateListener> listeners = Collections.synchronizedSet(new HashSet<UserStateListener>(1));

    public static final class SingletonHolder {

        /**
         * Built during the holder class's initialisation, which the JVM runs only once.
         */
        public static final UserStateExceptionHandler INSTANCE = new UserStateExceptionHandler();

        public static UserStateExceptionHandler getInstance() {
            return INSTANCE;
        }

    }

    public static UserStateExceptionHandler getInstance() {
        return SingletonHolder.getInstance();
    }

    public UserStateExceptionHandler() {

    }

    @Override
    public void onForcedOffline() {
        LogUtil.i(TAG, "----------onForcedOffline-----------");

        // Iterating a synchronized set needs a manual lock on the set itself; without it, a
        // concurrent add or remove could break the loop.
        synchronized (listeners) {
            for (UserStateListener listener : listeners) {
                try {
                    listener.onForcedOffline();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
    }

    @Override
    public void onKickOut() {
        LogUtil.i(TAG, "----------onKickOut-----------");

        synchronized (listeners) {
            for (UserStateListener listener : listeners) {
                try {
                    listener.onKickOut();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
    }

    @Override
    public void onLogout() {
        LogUtil.i(TAG, "----------onLogout-----------");

        synchronized (listeners) {
            for (UserStateListener listener : listeners) {
                try {
                    listener.onLogout();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
    }

    @Override
    public void onSessionExpired() {
        LogUtil.i(TAG, "----------onSessionExpired-----------");

        synchronized (listeners) {
            for (UserStateListener listener : listeners) {
                try {
                    listener.onSessionExpired();
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        }
    }

    /**
     * 清除所有的监听器
     */
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * 添加监听器
     *
     * @param listener 监听器
     */
    public void addListener(UserStateListener listener) {
        // Refusing handler instances stops the handler from registering itself and forwarding each
        // event back into its own dispatch loop.
        if (listener == null || listener instanceof UserStateExceptionHandler) {
            return;
        }

        listeners.add(listener);
    }

    /**
     * 移除监听器
     *
     * @param listener 监听器
     */
    public void removeListener(UserStateListener listener) {
        listeners.remove(listener);
    }
}
