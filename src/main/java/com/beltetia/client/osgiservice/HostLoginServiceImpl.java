/*
 * Lets plugins ask the host to log in again. loginAsync triggers LoginManager.reLogin and relays
 * the outcome to the plugin's callback: the session token on success, or a bare error signal on
 * failure.
 */
package com.beltetia.client.osgiservice;

import com.solnorix.host.HostLoginService;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.login.LoginManager;
import com.solnorix.login.model.Session;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.utils.LogUtil;

import app.net.ResponseCallback;

@PhantomService(name = "com.solnorix.host.HostLoginService", version = 1)
public class HostLoginServiceImpl implements HostLoginService {
    public static final String TAG = "HostLoginServiceImpl";

    @Override
    @RemoteMethod(name = "loginAsync")
    public void loginAsync(final HostLoginCallback hostLoginCallback) {
        LogUtil.d(TAG, "HostLoginServiceImpl loginAsync");
        // reLogin is given null as its first argument, and the method returns at once. The outcome
        // arrives later through this ResponseCallback.
        LoginManager.getInstance().reLogin(null, new ResponseCallback<Session>() {
            @Override
            public void onResponse(Session session) {
                // A null session still counts as a success and passes a null token to onSuccess.
                final String tk = session == null ? null:session.getTk();
                LogUtil.d(TAG, "wlqq re-login success||tk is"+tk);
                // The callback may be null. The re-login still runs, and only its result is
                // dropped.
                if(hostLoginCallback!=null)
                    hostLoginCallback.onSuccess(tk);
            }

            @Override
            public void onError(ErrorCode errorCode, TaskResult.Status status, Throwable throwable) {
                LogUtil.d(TAG, "wlqq re-login failure");
                if(hostLoginCallback!=null)
                    hostLoginCallback.onError();
            }
        });
    }
}
