/*
 * Error handler that sends type-3 business errors to its own dialog logic and every other type to
 * the base handler. handleBizError takes a message from a BizResponse or ApiResponse body and
 * shows it in a MessageDialog while the context is active. handleNetworkError first lets a global
 * interceptor replace the throwable, then delegates. Without a context, nothing is handled.
 */
package network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.exception.NetworkExceptionInterceptor;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.BaseErrorHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;

import app.support.MessageDialog;

import net.melsatia.BizResponse;

public class ApiErrorHandler extends BaseErrorHandler {

    public ApiErrorHandler(Context activity) {
        super(activity);
    }


    public static ApiErrorHandler create(Context context) {
        return new ApiErrorHandler(context);
    }

    @Override
    public boolean handle(ErrorInfo errorInfo) {

        if (context == null) {
            // False tells the caller the error was not handled.
            return false;
        }

        if (errorInfo.getErrorType() == 3) {
            //服务端错误
            return handleBizError(errorInfo);
        } else {
            return super.handle(errorInfo);
        }
    }

    /**
     * 统一服务端错误处理
     */
    public boolean handleBizError(ErrorInfo errorInfo) {
        if (errorInfo.getResponse() == null || errorInfo.getResponse().body() == null) {
            // With no body there is no message to show, so the error is left unhandled.
            return false;
        }

        Object body = errorInfo.getResponse().body();
        String errorMsg = null;
        if (body != null && body instanceof BizResponse) {
            BizResponse response = (BizResponse) body;
            errorMsg = null != response.getError() ? response.getError().getMessage() : null;
        }

        // Checked after BizResponse, so if a body matched both types the ApiResponse message would
        // win.
        if (body != null && body instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) body;
            errorMsg = response.getErrorMsg();
        }

        // The context is cast to Activity for the dialog, so this path expects an Activity
        // context; an empty message shows nothing.
        if (!TextUtils.isEmpty(errorMsg) && LifecycleUtils.isActive(context)) {
            MessageDialog.show((Activity) context, errorMsg);
        }
        // Returns true whenever a body exists, even if no dialog was shown, so the error counts as
        // handled.
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean handleNetworkError(ErrorInfo errorInfo) {
        if (NetworkExceptionInterceptor.getGlobalInterceptor() != null) {
            // The interceptor may swap the throwable before the base class handles the network
            // error.
            errorInfo.setThrowable(NetworkExceptionInterceptor.getGlobalInterceptor().intercept(errorInfo.getThrowable()));
        }
        return super.handleNetworkError(errorInfo);
    }
}
