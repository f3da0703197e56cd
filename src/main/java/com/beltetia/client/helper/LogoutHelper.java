package com.beltetia.client.helper;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.network.core.Call;
import com.solnorix.httptask.HttpTaskCallback;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.utils.AppContext;

import net.melsatia.BizResponse;

import app.network.ActivityBizCallback;
import login3.LoginApi;

/**
 * Ends the signed-in session on the SSO server (login3.LoginApi's logout, with the stored
 * passport). The callback hears the answer, or an error for a failed call.
 */
public final class LogoutHelper {

    private LogoutHelper() {
    }

    public static void logout(final HttpTaskCallback callback) {
        new LoginApi().logout(new ActivityBizCallback<Object>(AppContext.getContext()) {
            @Override
            public void onBizSuccess(Object result) {
                callback.onResponse(result);
            }

            @Override
            public void onError(Call<BizResponse<Object>> call, ErrorInfo errorInfo) {
                callback.onError(null, TaskResult.Status.UNKNOWN_ERROR, errorInfo.getThrowable());
            }
        });
    }
}
