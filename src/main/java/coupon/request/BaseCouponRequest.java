/*
 * Base for the coupon service requests: they use the default coupon host, report themselves as
 * secured actions, and forward task outcomes to an optional ResponseCallback. Error callbacks
 * reach the listener before the superclass runs, while success reaches it after.
 */
package coupon.request;

import android.app.Activity;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;

import app.host.HostProvider;
import app.net.ResponseCallback;
import app.task.BaseWlqqTask;

public abstract class BaseCouponRequest<T> extends BaseWlqqTask<T> {

    public ResponseCallback<T> listener;
    public boolean showProgressDialog;

    /**
     * Listener-only form, with no activity and no progress dialog.
     */
    public BaseCouponRequest(final ResponseCallback<T> listener) {
        this((Activity) null, false, listener);
    }

    public BaseCouponRequest(final Activity activity, final boolean showProgressDialog,
                             final ResponseCallback<T> listener) {
        super(activity);
        this.listener = listener;
        this.showProgressDialog = showProgressDialog;
    }

    @Override
    public String getHost() {
        return HostProvider.getDefaultHost(getHostType());
    }

    @Override
    public HostProvider.HostType getHostType() {
        return HostProvider.HostType.COUPON;
    }

    @Override
    public boolean isShowProgressDialog() {
        return showProgressDialog;
    }

    @Override
    public void onError(final ErrorCode errorCode) {
        if (listener != null) {
            // Only the error code is known here, so the status and the third argument are passed
            // as null.
            listener.onError(errorCode, null, null);
        }
        super.onError(errorCode);
    }

    @Override
    public void onError(final TaskResult.Status status) {
        if (listener != null) {
            // Mirror of the code overload: the status is filled in and the code is null.
            listener.onError(null, status, null);
        }
        super.onError(status);
    }

    @Override
    public void onSucceed(final T result) {
        super.onSucceed(result);
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }
}
