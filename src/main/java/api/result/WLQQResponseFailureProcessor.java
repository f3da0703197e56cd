/*
 * Maps an HTTP failure to a WLQQTaskResult status, keeping the response body, and logs the cause.
 * A single shared instance serves all requests.
 */
package api.result;

import com.solnorix.securityhttp.bean.WLQQTaskResult;
import com.solnorix.utils.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import app.callback.FailureCallback;

public class WLQQResponseFailureProcessor<T> implements FailureCallback<WLQQTaskResult<T>> {
    public static final String TAG = "WLQQResponseFailureProcessor";

    public static final WLQQResponseFailureProcessor instance = new WLQQResponseFailureProcessor();

    public static WLQQResponseFailureProcessor getInstance() {
        return instance;
    }

    @Override
    public WLQQTaskResult<T> onFailure(int statusCode, String responseBody, Throwable ex) {
        WLQQTaskResult<T> callback;
        // The HTTP status is checked before the exception, so any status of 400 or more gives
        // INTERNAL_ERROR even when a timeout or IO exception is also passed. For example, 504 with
        // a SocketTimeoutException is INTERNAL_ERROR.
        if (statusCode >= 500){
            LogUtil.e(TAG, "execution failed due to: 服务器异常 " + ex);
            callback = new WLQQTaskResult<>(WLQQTaskResult.Status.INTERNAL_ERROR, responseBody);
        } else if (statusCode >= 400) {
            LogUtil.e(TAG, "execution failed due to: 请求出错，服务器无法处理 " + ex);
            callback = new WLQQTaskResult<>(WLQQTaskResult.Status.INTERNAL_ERROR, responseBody);
        } else if (ex instanceof SocketTimeoutException || ex instanceof ConnectTimeoutException) {
            LogUtil.e(TAG, "execution failed due to: 连接超时异常 " + ex);
            callback = new WLQQTaskResult<>(WLQQTaskResult.Status.TIMEOUT_ERROR, responseBody);
        } else if( ex instanceof IOException ) {
            String info = ex.toString();
            LogUtil.e(TAG, "failed due to: IO异常 " + info);
            // DNS failures are detected by text, so any IOException whose string form mentions
            // UnknownHostException counts, including one naming it only in its message.
            if (info.contains("java.net.UnknownHostException")) {
                callback = new WLQQTaskResult<>(WLQQTaskResult.Status.DNS_ERROR, responseBody);
            } else {
                callback = new WLQQTaskResult<>(WLQQTaskResult.Status.IO_ERROR, responseBody);
            }
        } else {
            // A null exception with a status below 400 also ends here.
            LogUtil.e(TAG, "execution failed due to: " + ex);
            callback = new WLQQTaskResult<>(WLQQTaskResult.Status.INTERNAL_ERROR, responseBody);
        }
        return callback;
    }
}
