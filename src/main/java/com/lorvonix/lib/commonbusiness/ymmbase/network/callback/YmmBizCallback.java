package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

import android.content.Context;

import com.lorvonix.lib.commonbusiness.network.IResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.ResponseAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.BaseErrorHandler;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

/**
 * A callback for business calls: a body that ResponseAdapter reads as success goes to
 * onBizSuccess, one with a business error to onError (type 3). Made with a Context, errors are
 * shown to the user there.
 */
public abstract class YmmBizCallback<T> extends BaseCallback<T> {

    public YmmBizCallback() {
    }

    public YmmBizCallback(Context context) {
        super(context == null ? null : new BaseErrorHandler(context));
    }

    public YmmBizCallback(IErrorHandler errorHandler) {
        super(errorHandler);
    }

    @Override
    public void onSuccess(Call<T> call, Response<T> response) {
        IResponse r = ResponseAdapter.INSTANCE.adapt(response.body());
        if (r.isSuccess()) {
            onBizSuccess(response.body());
        } else {
            ErrorInfo errorInfo = ErrorInfo.create(response.getRawResponse(), ErrorInfo.TYPE_BIZ);
            if (!interceptError(errorInfo)) {
                onError(call, errorInfo);
            }
        }
    }

    public abstract void onBizSuccess(T t);
}
