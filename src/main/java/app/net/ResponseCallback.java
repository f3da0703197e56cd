package app.net;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;

public interface ResponseCallback<T> {

    /**
     * 业务请求失败回调
     *
     * @param throwable   请求异常信息
     */
    void onError(ErrorCode errorCode, TaskResult.Status status, Throwable throwable);

    /**
     * 业务请求成功回调
     *
     * @param result 服务器返回的业务数据
     */
    void onResponse(T result);
}
