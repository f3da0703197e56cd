package app.http;

import androidx.annotation.Nullable;

/**
 * Download lifecycle callbacks. onFailure reports an error code and message as strings; onError
 * reports an HTTP status code with an optional throwable.
 */
public interface DownloadListener2<T> {
    /**
     * 下载前的操作
     */
    void onStart();

    /**
     * 下载成功
     * @param result
     */
    void onSuccess(@Nullable T result);

    /**
     * 下载中出现错误
     * @param errorCode
     * @param errorMsg
     */
    void onFailure(@Nullable String errorCode, @Nullable String errorMsg);

    /**
     * 下载网络错误回调
     * @param httpStatusCode
     * @param errorMsg
     * @param throwable
     */
    void onError(int httpStatusCode, @Nullable String errorMsg, @Nullable Throwable throwable);

    /**
     * 下载取消调用
     */
    void onCancel();

    /**
     * 任务结束调用
     */
    void onFinish();
}
