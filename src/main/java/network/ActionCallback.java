/*
 * Base callback that passes a response body through ResponseAdapter to decide business success. On
 * success it first runs any dynamic action carried in the response's ext part, using context and a
 * scene string, then hands the raw body to onBizSuccess. Otherwise it builds a business ErrorInfo
 * and sends it to onError, unless interceptError claims it. onSuccess is final, so subclasses only
 * supply onBizSuccess and cannot change this order.
 */
package network;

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

/**
 * 业务成功时执行响应中携带的动态 Action
 *
 * @param <T>
 */
public abstract class ActionCallback<T> extends BaseCallback<T> {

    /**
     * Passed to ActionHelper when a dynamic action runs; only the Context constructor sets it.
     */
    public Context context;

    @Override
    public boolean interceptError(ErrorInfo errorInfo) {
        // Returning false lets every business error reach onError; a subclass can override this to
        // swallow some errors.
        return false;
    }

    public ActionCallback() {
    }

    public ActionCallback(Context context) {
        this.context = context;
    }

    public ActionCallback(IErrorHandler errorHandler) {
        super(errorHandler);
    }

    public abstract void onBizSuccess(T body);

    /**
     * The scene is the full request URL; the action argument is not used.
     */
    private String getScene(Request request, Action action) {
        return request.url().toString();
    }

    @Override
    public final void onSuccess(Call<T> call, Response<T> response) {
        // Any dynamic action runs before onBizSuccess. A body that is not a success goes to
        // onError as a business error. context is null when built with the no-arg
        // constructor.
        IResponse iResponse = ResponseAdapter.INSTANCE.adapt(response.body());
        if (iResponse.isSuccess()) {
            if (iResponse.getExt() != null && iResponse.getExt().getDynamicAction() != null) {
                Action action = iResponse.getExt().getDynamicAction();
                ActionHelper.executeAndLog(context, action, getScene(call.request().getRequest(), action));
            }
            // Receives the raw body rather than the adapted IResponse.
            onBizSuccess(response.body());
        } else {
            ErrorInfo errorInfo = ErrorInfo.create(response.getRawResponse(), ErrorInfo.TYPE_BIZ);
            if (!interceptError(errorInfo)) {
                onError(call, errorInfo);
            }
        }
    }

}
