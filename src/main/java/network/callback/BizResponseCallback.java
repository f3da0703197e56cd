/*
 * Adds a business-level check on top of HTTP success. ResponseAdapter judges the body of each
 * successful response. Only bodies it reports as successful reach onBizSuccess; the others go
 * through reportError with the business ErrorHandler.
 */
package network.callback;

import com.mb.lib.network.error.ErrorHandlerManager;
import com.mb.lib.network.error.ErrorInfo;
import com.mb.lib.network.response.ResponseAdapter;

/**
 * 定义业务相关的错误处理逻辑
 * 响应体经 ResponseAdapter 判定不成功时按业务失败上报
 */
public abstract class BizResponseCallback<T> extends BaseResponseCallback<T> {
    /**
     * Caller-supplied object carried with the callback; ContextBizCallback stores its Context
     * here.
     */
    public Object tag;

    public BizResponseCallback() {
        this(null);
    }

    public BizResponseCallback(Object tag) {
        super(ErrorHandlerManager.INSTANCE.getBizCallBackErrorHandler());
        this.tag = tag;
    }

    @Override
    public final void handleResponse(CallWrapper<T> call, HttpResponse<T> response) {
        if (ResponseAdapter.INSTANCE.adapt(response.getBody()).isSuccess()) {
            onBizSuccess(response.getBody());
        } else {
            ErrorInfo errorInfo = ErrorInfo.d(response.getResponse(), 3);
            reportError(call, errorInfo);
        }
    }

    public boolean isBizHandled() {
        return true;
    }

    public abstract void onBizSuccess(T response);

    @Override
    public void onStart(CallWrapper<T> call) {
    }

    public Object getTag() {
        return tag;
    }
}
