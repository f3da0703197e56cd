/*
 * Callback for arbitrary response bodies, read through ResponseAdapter as an IResponse. On success
 * it first runs any dynamic Action carried in the response's ext and then passes the body to
 * onBizSuccess; a business error goes to onError. interceptError always returns false, so no error
 * is intercepted here.
 */
package app.network;

import android.content.Context;

import com.lorvonix.lib.commonbusiness.network.IResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.muppet.ActionHelper;
import com.lorvonix.lib.commonbusiness.ymmbase.network.ResponseAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.BaseCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.IErrorHandler;
import com.lorvonix.lib.muppet.rest.Action;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

import okhttp3.Request;

public abstract class ActionCallback<T> extends BaseCallback<T> {
    public Context context;

    public ActionCallback() {
    }

    public ActionCallback(Context context) {
        this.context = context;
    }

    public ActionCallback(IErrorHandler errorHandler) {
        super(errorHandler);
    }

    @Override
    public boolean interceptError(ErrorInfo errorInfo) {
        return false;
    }

    @Override
    public final void onSuccess(Call<T> call, Response<T> response) {
        IResponse iResponse = ResponseAdapter.INSTANCE.adapt(response.body());
        // The action runs only for a successful response with a non-null ext and action. It uses
        // the stored context, which stays null unless the Context constructor was used.
        if (iResponse.isSuccess() && iResponse.getExt() != null
                && iResponse.getExt().getDynamicAction() != null) {
            Action action = iResponse.getExt().getDynamicAction();
            ActionHelper.executeAndLog(context, action, getScene(call.request().getRequest(), action));
        }
        // A failed response calls neither the action nor onBizSuccess, but onError.
        if(iResponse.isSuccess()){
            onBizSuccess(response.body());
        } else {
            ErrorInfo errorInfo = ErrorInfo.create(response.getRawResponse(), ErrorInfo.TYPE_BIZ);
            if (!interceptError(errorInfo)) {
                onError(call, errorInfo);
            }
        }

    }

    /**
     * The scene logged with the action is the full request URL string.
     */
    private String getScene(Request request, Action action) {
        return request.url().toString();
    }

    public abstract void onBizSuccess(T data);

}
