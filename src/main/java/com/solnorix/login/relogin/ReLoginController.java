package com.solnorix.login.relogin;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.login.LoginManager;
import com.solnorix.login.model.Session;

import java.util.ArrayList;
import java.util.List;

import app.net.ResponseCallback;
import app.task.BaseWlqqTask;

/**
 * Sends again the requests that failed on an expired session: ReLoginQueue hands them over, they
 * wait here while the stored account logs in again (LoginManager.reLogin), then each is sent again
 * with the new session. Only while that replay runs is the session counted valid, so a request
 * handed over then goes out at once; a failed re-login drops the waiting requests.
 */
public class ReLoginController {

    private static final ReLoginController INSTANCE = new ReLoginController();

    public static ReLoginController getInstance() {
        return INSTANCE;
    }

    private final List<BaseWlqqTask> waiting = new ArrayList<>();
    private boolean reLoggingIn;
    private boolean sessionValid;

    public synchronized boolean isSessionValid() {
        return sessionValid;
    }

    public synchronized void resend(BaseWlqqTask request) {
        if (request == null) {
            return;
        }
        if (sessionValid) {
            request.reExecute();
        } else if (!waiting.contains(request)) {
            waiting.add(request);
        }
    }

    /** Everything ReLoginQueue held has been handed over: log in again for the waiting requests. */
    public void onResendFinished() {
        synchronized (this) {
            if (reLoggingIn || waiting.isEmpty()) {
                return;
            }
            reLoggingIn = true;
        }
        try {
            reLogin();
        } catch (RuntimeException e) {
            // The request could not even be sent: the waiting requests are dropped.
            reset();
        }
    }

    private void reLogin() {
        LoginManager.getInstance().reLogin(null, new ResponseCallback<Session>() {
            @Override
            public void onResponse(Session response) {
                List<BaseWlqqTask> requests;
                synchronized (ReLoginController.this) {
                    requests = new ArrayList<>(waiting);
                    waiting.clear();
                    sessionValid = true;
                }
                try {
                    for (BaseWlqqTask request : requests) {
                        request.reExecute();
                    }
                } finally {
                    synchronized (ReLoginController.this) {
                        sessionValid = false;
                        reLoggingIn = false;
                    }
                }
            }

            @Override
            public void onError(ErrorCode errorCode, TaskResult.Status status, Throwable throwable) {
                reset();
            }
        });
    }

    public synchronized void reset() {
        waiting.clear();
        reLoggingIn = false;
        sessionValid = false;
    }
}
