/*
 * Dialog-backed HTTP callback that routes WLQQTaskResult bodies to the typed onSuccess and
 * onFailure hooks and leaves every other body type to the parent's handling.
 */
package api.result;

import android.app.Activity;

import com.solnorix.securityhttp.bean.WLQQTaskResult;

import app.net3.DialogHttpCallback;

/**
 * 服务器约定：请求参数放置于名字为 content 的参数中。
 * 具体参考 {@link app.crypto.ApiRequest} 类的定义.
 * <br/>
 * <p/>
 * 服务器处理规则 : <br>
 * 1. 未发现错误, result.status="OK" 并返回数据对应的 JSON 字符串到 result.content; <br>
 * 2. 发现异常, result.status="ERROR", 并且 result.content 字段的值为具体的错误信息 <br>
 * 3. 返回的内容均经过密钥加密, 过程为 加密->Base64
 * <br/>
 */
@SuppressWarnings("unchecked")
public abstract class WLQQHttpTask<T> extends DialogHttpCallback<WLQQTaskResult<T>> {
    public static final String TAG2 = "WLQQHttpTask";

    public WLQQHttpTask(Activity activity) {
        super(activity);
    }

    @Override
    public void dispatchFailure(int statusCode, Object errorResult, Throwable error) {
        // Failures carrying a WLQQTaskResult get notifyFailureSafely first and then the typed
        // onFailure.
        if (errorResult instanceof WLQQTaskResult) {
            notifyFailureSafely(statusCode, errorResult, error);
            onFailure(statusCode, (WLQQTaskResult<T>) errorResult, error);
        } else {
            super.dispatchFailure(statusCode, errorResult, error);
        }
    }

    @Override
    public void dispatchSuccess(int statusCode, Object responseBody) {
        if (responseBody instanceof WLQQTaskResult) {
            // notifyFailureSafely is called before the status is checked, on the OK path too, with
            // a null error.
            notifyFailureSafely(statusCode, responseBody, null);
            final WLQQTaskResult<T> result = (WLQQTaskResult<T>) responseBody;
            // A delivered body still counts as failed unless its status is OK. Such results reach
            // onFailure with a null throwable, so subclasses cannot assume one is present.
            if (result.a == WLQQTaskResult.Status.OK) {
                onSuccess(statusCode, (WLQQTaskResult<T>) responseBody);
            } else {
                onFailure(statusCode, (WLQQTaskResult<T>) responseBody, null);
            }
        } else {
            super.dispatchSuccess(statusCode, responseBody);
        }
    }
}
