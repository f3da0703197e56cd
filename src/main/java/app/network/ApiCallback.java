/*
 * Network callback for ApiResult envelopes. It unwraps successful bodies into onBizSuccess, and it
 * reroutes envelopes with a non-success code to onError as an ErrorInfo of type 3. HTTP errors
 * that ErrorHelper flags as special are handled here before the base callback sees them.
 */
package app.network;

import android.content.Context;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.BaseCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorHelper;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.IErrorHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.HttpErrorHandler;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

public abstract class ApiCallback<DATA> extends BaseCallback<ApiResult<DATA>> {
    public ApiCallback() {
    }
    public ApiCallback(Context context) {
        super(AppErrorHandler.create(context));
    }

    @Override
    public boolean interceptError(ErrorInfo errorInfo) {
        // For an error of type 1 that ErrorHelper flags as special, the handler given to the
        // constructor is used, or a new HttpErrorHandler when none was given, as with the no-arg
        // constructor. The method then returns true; all other errors go to BaseCallback.
        if (errorInfo.getErrorType() == 1 && ErrorHelper.isSpecialHttpError(errorInfo)){
            IErrorHandler handler = null;
            if (this.errorHandler != null){
                handler = this.errorHandler;
            }else{
                handler = new HttpErrorHandler();
            }
            handler.handle(errorInfo);
            return true;
        }
        return super.interceptError(errorInfo);
    }

    @Override
    public final void onSuccess(Call<ApiResult<DATA>> call, Response<ApiResult<DATA>> response) {
        if (response.body().isSuccess()) {
            onBizSuccess(response.body().getData());
        }else{
            // Type 3 is the value AppErrorHandler.handle routes to handleBizError, which reads the
            // envelope's message from the raw response body.
            ErrorInfo errorInfo = ErrorInfo.create(response.getRawResponse(), 3);
            onError(call, errorInfo);
        }
    }

    public abstract void onBizSuccess(DATA data);

}
