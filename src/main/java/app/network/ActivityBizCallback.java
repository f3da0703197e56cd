package app.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

import net.melsatia.BizResponse;
import net.melsatia.BizResponseCallback;
import net.melsatia.ResponseError;

/**
 * BizResponseCallback for a screen: a business error (the SSO envelope's error) first goes to
 * onBizError with its code and message; when that does not handle it, the screen's AppErrorHandler
 * shows it.
 */
public abstract class ActivityBizCallback<T> extends BizResponseCallback<T> {

    public ActivityBizCallback(Context context) {
        super(context);
    }

    @Override
    public boolean handleBizError(Call<BizResponse<T>> call, @NonNull Response<BizResponse<T>> response, @NonNull ResponseError error) {
        return onBizError(call, response, new ErrorInfo2(error.getCode(), error.getMessage()));
    }

    /**
     * @return true when the error is handled here and needs no default handling.
     */
    public boolean onBizError(Call<BizResponse<T>> call, @NonNull Response<BizResponse<T>> response, @NonNull ErrorInfo2 errorInfo) {
        return false;
    }
}
