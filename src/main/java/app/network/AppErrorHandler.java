/*
 * Error handler tied to a Context. It shows business-error messages as a toast and passes every
 * other error type to BaseErrorHandler. Network errors first have their throwable run through the
 * global interceptor. ApiCallback's Context constructor installs it through create.
 */
package app.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.exception.NetworkExceptionInterceptor;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.BaseErrorHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;

import net.melsatia.BizResponse;
import app.util2.Toaster;

public class AppErrorHandler extends BaseErrorHandler {

    public AppErrorHandler(Context context) {
        super(context);
    }

    public static AppErrorHandler create(Context context){
        return new AppErrorHandler(context);
    }

    @Override
    public boolean handle(ErrorInfo errorInfo) {

        // With no context nothing can be shown, so every error is reported as unhandled.
        if (this.context == null){
            return false;
        }

        // Type 3 is what ApiCallback assigns to envelopes whose code is not 1.
        if (errorInfo.getErrorType() == 3) {
            return handleBizError(errorInfo);
        }else {
            return super.handle(errorInfo);
        }
    }

    public boolean handleBizError(ErrorInfo errorInfo) {
        if (errorInfo.getResponse() != null && errorInfo.getResponse().body() != null) {
            String message = null;
            Object body = errorInfo.getResponse().body();
            if (body != null && body instanceof BizResponse) {
                BizResponse bizResponse = (BizResponse) body;
                if (bizResponse.getError() != null) {
                    message = bizResponse.getError().getMessage();
                }
            }

            // A body is only one of these two types, so at most one branch sets the message.
            if (body != null && body instanceof ApiResult) {
                ApiResult result = (ApiResult) body;
                message = result.getMessage();
            }

            if (!TextUtils.isEmpty(message)) {
                // The toast is shown only while LifecycleUtils reports the context active, and
                // Toaster receives the context cast to Activity.
                if (LifecycleUtils.isActive(context)) {
                    Toaster.show((Activity) this.context, message);
                }
            }

            // Reports handled whenever a body exists, even if no message was found and no toast
            // was shown.
            return true;
        }

        return false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean handleNetworkError(ErrorInfo errorInfo) {
        // The global interceptor may swap the throwable before the base handler processes the
        // network error.
        if (NetworkExceptionInterceptor.getGlobalInterceptor() != null){
            errorInfo.setThrowable(NetworkExceptionInterceptor.getGlobalInterceptor().intercept(errorInfo.getThrowable()));
        }
        return super.handleNetworkError(errorInfo);
    }
}
