/*
 * Observer counterpart of the business callback: uses the business ErrorHandler and forwards each
 * value from onSuccess to onBizValue.
 */
package network.callback;

import com.mb.lib.network.error.ErrorHandlerManager;

public abstract class BizObserver<T> extends BaseObserver<T> {

    public BizObserver() {
        super(ErrorHandlerManager.INSTANCE.getBizCallBackErrorHandler());
    }

    @Override
    public void onSuccess(T data) {
        onBizValue(data);
    }

    public abstract void onBizValue(T data);
}
