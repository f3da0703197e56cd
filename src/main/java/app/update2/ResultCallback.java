/*
 * Receives either an error with code, message and cause, or a typed response.
 */
package app.update2;

/**
 * 请求结果的回调接口，负责在主线程派发数据
 */
public interface ResultCallback<T> {
    void onError(String errorCode, String errorMsg, Throwable t);

    void onResponse(T response);
}
