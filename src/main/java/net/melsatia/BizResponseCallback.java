/*
 * Network callback that unwraps a BizResponse envelope. A body with no error goes to onBizSuccess.
 * Otherwise a subclass may claim the error through handleBizError, and any unclaimed error becomes
 * an ErrorInfo of type 3 passed to onError. Errors are handled by the handler from
 * AppErrorHandler.create.
 */
package net.melsatia;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.BaseCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorHelper;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.IErrorHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.HttpErrorHandler;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

import app.network.AppErrorHandler;

public abstract class BizResponseCallback<DATA> extends BaseCallback<BizResponse<DATA>> {

    public BizResponseCallback(Context context) {
        super(AppErrorHandler.create(context));
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean interceptError(ErrorInfo errorInfo) {
        // Takes over errors of type 1 that ErrorHelper flags as special, using a new
        // HttpErrorHandler when no handler is set, and returns true to report the error as
        // intercepted.
        if (errorInfo.getErrorType() == 1 &&
                ErrorHelper.isSpecialHttpError(errorInfo)) {
            IErrorHandler errorHandler = this.errorHandler;
            if (errorHandler != null) {
                errorHandler.handle(errorInfo);
            } else {
                new HttpErrorHandler().handle(errorInfo);
            }
            return true;
        }
        return super.interceptError(errorInfo);
    }

    @Override
    public void onSuccess(Call<BizResponse<DATA>> call, Response<BizResponse<DATA>> response) {
        final BizResponse<DATA> bizResponse = response.body();
        if (bizResponse.isSuccess()) {
            onBizSuccess(bizResponse.getResult());
        } else if (!handleBizError(call, response, bizResponse.getError())) {
            ErrorInfo error = ErrorInfo.create(response.getRawResponse(), 3);
            onError(call, error);
        }
    }

    public abstract void onBizSuccess(DATA data);

    /**
     * By default this returns false, so every business error reaches onError unless a subclass
     * overrides it and returns true.
     */
    public boolean handleBizError(Call<BizResponse<DATA>> call, @NonNull Response<BizResponse<DATA>> response, @NonNull ResponseError error) {
        return false;
    }
}
