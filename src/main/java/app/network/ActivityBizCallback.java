package app.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

/**
 * ApiCallback for a screen: a business error (envelope not successful) first goes to onBizError;
 * when that does not handle it, the screen's AppErrorHandler shows it.
 */
public abstract class ActivityBizCallback<T> extends ApiCallback<T> {
    private Response<ApiResult<T>> response;

    public ActivityBizCallback(Context context) {
        super(context);
    }

    @Override
    public void onResponse(Call<ApiResult<T>> call, Response<ApiResult<T>> response) {
        this.response = response;
        super.onResponse(call, response);
    }

    @Override
    public void onError(Call<ApiResult<T>> call, ErrorInfo errorInfo) {
        if (errorInfo.getErrorType() == ErrorInfo.TYPE_BIZ && response != null && response.body() != null) {
            ApiResult<T> result = response.body();
            ErrorInfo2 bizError = new ErrorInfo2(String.valueOf(result.getCode()), result.getMessage());
            if (onBizError(call, response, bizError)) {
                return;
            }
        }
        super.onError(call, errorInfo);
    }

    /**
     * @return true when the error is handled here and needs no default handling.
     */
    public boolean onBizError(Call<ApiResult<T>> call, @NonNull Response<ApiResult<T>> response, @NonNull ErrorInfo2 errorInfo) {
        return false;
    }
}
