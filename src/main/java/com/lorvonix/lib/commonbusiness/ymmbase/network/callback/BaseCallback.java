package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

/**
 * Splits a call's end into onSuccess (an HTTP 2xx answer) and onError (HTTP error or network
 * failure). interceptError may take an error first; otherwise onError runs, which by default hands
 * it to the error handler.
 */
public abstract class BaseCallback<T> implements Callback<T> {
    protected IErrorHandler errorHandler;

    public BaseCallback() {
    }

    public BaseCallback(IErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(call, response);
            } else {
                dispatchError(call, ErrorInfo.create(response.getRawResponse(), ErrorInfo.TYPE_HTTP));
            }
        } finally {
            onComplete();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            if (!call.isCanceled()) {
                dispatchError(call, ErrorInfo.create(call.request().getRequest(), t, ErrorInfo.TYPE_NETWORK));
            }
        } finally {
            onComplete();
        }
    }

    private void dispatchError(Call<T> call, ErrorInfo errorInfo) {
        if (!interceptError(errorInfo)) {
            onError(call, errorInfo);
        }
    }

    public boolean interceptError(ErrorInfo errorInfo) {
        return false;
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public void onError(Call<T> call, ErrorInfo errorInfo) {
        if (errorHandler != null) {
            errorHandler.handle(errorInfo);
        }
    }

    public void onComplete() {
    }
}
