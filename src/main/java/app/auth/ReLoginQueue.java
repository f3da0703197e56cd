/*
 * Holds requests caught by an expired session during re-login in two Vectors behind one shared
 * instance. enqueue resends a request at once when ReLoginController reports a valid session and
 * defers it otherwise. flushDeferred resends every deferred request once no active request
 * remains. The queue methods synchronize on the instance.
 */
package app.auth;

import com.solnorix.login.relogin.ReLoginController;

import java.util.Vector;

import app.task.BaseWlqqTask;

/**
 * 重新登录时会话失效的请求队列
 * <p>
 * 记录处于重新登录过程中所有会话失效的请求，用list来保存
 */
@Deprecated
public class ReLoginQueue {
    public static final ReLoginQueue INSTANCE = new ReLoginQueue();
    public static final int RESULT_ADDED = 0;
    public static final int RESULT_DEFERRED = 1;

    public static final int RESULT_DUPLICATE = 2;

    public static ReLoginQueue getInstance() {
        return INSTANCE;
    }

    public Vector<BaseWlqqTask> activeRequests = new Vector<>();

    public Vector<BaseWlqqTask> deferredRequests = new Vector<>();

    private void flushDeferred() {
        // Runs only when activeRequests is empty and deferredRequests is not. With two requests
        // deferred and none active, both are resent, the list is cleared and onResendFinished is
        // called once.
        if (!(activeRequests.size() != 0 || deferredRequests.size() == 0)) {
            for (BaseWlqqTask deferred : deferredRequests) {
                ReLoginController.getInstance().resend(deferred);
            }
            deferredRequests.clear();
            ReLoginController.getInstance().onResendFinished();
        }
    }

    public synchronized void enqueue(BaseWlqqTask request) {
        if (ReLoginController.getInstance().isSessionValid()) {
            ReLoginController.getInstance().resend(request);
        } else {
            deferredRequests.add(request);
        }
        flushDeferred();
    }

    /**
     * 尝试添加请求
     *
     * @param request 请求
     * @return 处理结果, 取值为RESULT_ADDED/RESULT_DEFERRED/RESULT_DUPLICATE
     */
    public synchronized int tryAdd(BaseWlqqTask request) {
        // With deferred requests pending, the new request is resent immediately. If the session is
        // invalid, all active requests are dropped and the deferred ones are flushed.
        if (deferredRequests.size() != 0) {
            ReLoginController.getInstance().resend(request);
            if (!ReLoginController.getInstance().isSessionValid()) {
                activeRequests.clear();
                flushDeferred();
            }
            return RESULT_DUPLICATE;
        }

        return !activeRequests.add(request) ? RESULT_DEFERRED : RESULT_ADDED;
    }

    /**
     * 移除请求
     *
     * @param request
     */
    public synchronized void remove(BaseWlqqTask request) {
        activeRequests.remove(request);
        flushDeferred();
    }

    /**
     * 清空队列
     */
    public synchronized void clear() {
        // Drops both lists without resending anything or calling onResendFinished.
        activeRequests.clear();
        deferredRequests.clear();
    }
}
