/*
 * Observer that ignores values and never calls its ErrorHandler because isSilent is fixed to true;
 * onErrorReported still receives errors.
 */
package network.callback;

import com.mb.lib.network.error.ErrorHandlerManager;

public class SimpleObserver<T> extends BaseObserver<T> {

    public SimpleObserver() {
        super(ErrorHandlerManager.INSTANCE.getBizCallBackErrorHandler());
    }

    @Override
    public void onSuccess(T data) {

    }

    @Override
    public final boolean isSilent() {
        return true;
    }


}
