/*
 * Business callback that ignores success and never calls its ErrorHandler; onErrorReported still
 * runs.
 */
package network.callback;

/**
 * 不弹出错误提示
 */
public class SimpleBizCallback<T> extends BizResponseCallback<T> {

    @Override
    public final boolean isSilent() {
        return true;
    }

    @Override
    public void onBizSuccess(T response) {

    }
}
