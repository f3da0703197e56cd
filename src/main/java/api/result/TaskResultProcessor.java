/*
 * Turns a raw HTTP status code and response body into a WLQQTaskResult for the ResultCallback
 * interface. onResult chains a decrypt processor into a parse processor. It then sends an OK
 * ProcessorResult to the success builder and every other status to the error builder. The error
 * builder maps the failure's cause to a Status. Both builders log the request URL, which is empty
 * when the request is null, and keep the original response text in the result.
 */
package api.result;

import androidx.annotation.NonNull;

import com.solnorix.securityhttp.ProcessorResult;
import com.solnorix.securityhttp.bean.WLQQTaskResult;
import com.solnorix.securityhttp.bean.WLQQTaskResult.Status;
import com.solnorix.securityhttp.exception.ServerException;
import com.solnorix.securityhttp.exception.WLQQException;
import com.solnorix.utils.LogUtil;

import java.io.IOException;

import org.json.JSONException;

import app.callback.ResultCallback;
import app.crypto.ApiRequest;
import app.crypto.SessionDecryptor;

public class TaskResultProcessor<T> implements ResultCallback<WLQQTaskResult<T>> {

    public static final String TAG = "WLQQResponseSuccessProcessor";

    public SessionDecryptor config;
    public ApiRequest<T> remoteApi;

    public TaskResultProcessor(ApiRequest<T> remoteApi, @NonNull SessionDecryptor config) {
        this.remoteApi = remoteApi;
        this.config = config;
    }

    @Override
    public WLQQTaskResult<T> onResult(int statusCode, String str) {
        // New processor objects are built for each response, so none are reused between calls on
        // this callback.
        ResponseSuccessDecryptProcessor processor =
                new ResponseSuccessDecryptProcessor(config, remoteApi);

        ProcessorResult<T> result =
                new ResponseSuccessParseProcessor<T>(remoteApi, processor).onResult(statusCode, str);
        if (result.status == ProcessorResult.Result.OK) {
            return buildSuccessResult(result);
        } else {
            return buildErrorResult(result);
        }
    }

    private WLQQTaskResult<T> buildErrorResult(ProcessorResult<T> result) {

        String apiUrl = remoteApi == null ? "" : remoteApi.getRemoteServiceAPIUrl();
        ProcessorResult.Failure failure = result.error;
        String originalData = result.originalData;
        LogUtil.d(TAG, String.format(
                "request api [%s] is failure!the reason is : %s ||original data:%s",
                apiUrl, failure != null ? failure.reason : "", originalData));

        // A failure with no record gives UNKNOWN_ERROR, and a record without a cause does the same
        // at the final else.
        if (failure == null) {
            return new WLQQTaskResult<>(Status.UNKNOWN_ERROR, originalData);
        }
        Throwable throwable = failure.cause;
        if (throwable != null) {
            // The instanceof checks run in this order, so a cause matching several types takes the
            // first branch it matches; reordering them can change the reported Status.
            if (throwable instanceof WLQQException) {
                WLQQException wlqqException = (WLQQException) throwable;
                try {
                    LogUtil.e(TAG, "failed due to: " + wlqqException.getErrorCode().message);
                } catch (Exception e) {
                }
                // Only this branch passes the exception's error code into the result.
                return new WLQQTaskResult<>(
                        Status.ERROR, wlqqException.getErrorCode(), originalData);
            } else if (throwable instanceof IOException) {
                String message = throwable.toString();
                LogUtil.e(TAG, "failed due to: " + message);
                // Throwable.toString() begins with the class name, so an UnknownHostException, or
                // an IOException whose message mentions it, gives DNS_ERROR;
                // "java.net.UnknownHostException: Unable to resolve host" matches, while
                // "java.net.SocketTimeoutException: ..." falls to IO_ERROR.
                if (message.contains("java.net.UnknownHostException")) {
                    if (remoteApi != null) {
                        // The request is notified through actionIntent only in this DNS case, and
                        // only when one was supplied.
                        remoteApi.actionIntent();
                    }
                    return new WLQQTaskResult<>(Status.DNS_ERROR, originalData);
                } else {
                    return new WLQQTaskResult<>(Status.IO_ERROR, originalData);
                }
            } else if (throwable instanceof ServerException) {
                LogUtil.e(TAG, "execution failed due to: " + throwable);
                return new WLQQTaskResult<>(Status.INTERNAL_ERROR, originalData);
            } else if (throwable instanceof JSONException) {
                LogUtil.e(TAG, "execution failed due to: " + throwable);
                return new WLQQTaskResult<>(Status.JSON_ERROR, originalData);
            } else if (throwable instanceof IllegalArgumentException) {
                LogUtil.e(TAG, "execution failed due to: " + throwable);
                return new WLQQTaskResult<>(Status.UNKNOWN_ERROR, originalData);
            } else {
                LogUtil.e(TAG, "execution failed due to: " + throwable);
                return new WLQQTaskResult<>(Status.INTERNAL_ERROR, originalData);
            }
        } else {
            return new WLQQTaskResult<>(Status.UNKNOWN_ERROR, originalData);
        }
    }

    private WLQQTaskResult<T> buildSuccessResult(ProcessorResult<T> result) {
        String apiUrl = remoteApi == null ? "" : remoteApi.getRemoteServiceAPIUrl();
        LogUtil.d(TAG, String.format("request api [%s] is success! the result is-->%s",
                apiUrl, result.originalData));
        // The success result carries both the parsed data and the raw response text.
        return new WLQQTaskResult<>(Status.OK, result.data, result.originalData);
    }
}
