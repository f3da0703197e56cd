/*
 * Callback for bodies wrapped in ApiResponse. A body with code 1 hands its data to onBizSuccess;
 * any other body goes to onError as an ErrorInfo of type 3, which ApiErrorHandler treats as a
 * server business error. interceptError takes over type-1 errors that ErrorHelper flags as special
 * HTTP errors. It handles them with this callback's handler, or with a new HttpErrorHandler when
 * there is none.
 */
package network;

import android.content.Context;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.BaseCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorHelper;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.IErrorHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.HttpErrorHandler;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

public abstract class ApiCallback<DATA> extends BaseCallback<ApiResponse<DATA>> {

    public ApiCallback() {
    }

    /**
     * Gives the base class an ApiErrorHandler tied to this context; the no-arg constructor leaves
     * errorHandler to the base default.
     */
    public ApiCallback(Context context) {
        super(ApiErrorHandler.create(context));
    }

    @Override
    public boolean interceptError(ErrorInfo errorInfo) {
        if (errorInfo.getErrorType() == 1 && ErrorHelper.isSpecialHttpError(errorInfo)) {
            IErrorHandler errorHandler = this.errorHandler;
            if (errorHandler != null) {
                errorHandler.handle(errorInfo);
            } else {
                new HttpErrorHandler().handle(errorInfo);
            }
            // Returning true marks the error as consumed by this path.
            return true;
        } else {
            return super.interceptError(errorInfo);
        }
    }

    public abstract void onBizSuccess(DATA data);

    @Override
    public final void onSuccess(Call<ApiResponse<DATA>> call, Response<ApiResponse<DATA>> response) {
        if (response.body().isSuccess()) {
            onBizSuccess(response.body().data);
        } else {
            //业务失败
            onError(call, ErrorInfo.create(response.getRawResponse(), 3));
        }
    }
}
