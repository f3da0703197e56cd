/*
 * Picks the user-facing UIError for network failures from the kind of throwable.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/** Network failures (type 2). */
public final class NetworkErrorHandler {
    private NetworkErrorHandler() {
    }

    public enum NetworkUIErrorCreator implements UIErrorCreator {
        INSTANCE;

        @Override
        public UIError create(ErrorInfo errorInfo) {
            // Any type other than 2 yields null.
            if (errorInfo == null || errorInfo.getErrorType() != ErrorInfo.TYPE_NETWORK) {
                return null;
            }
            Throwable t = errorInfo.getThrowable();
            // instanceof also matches subclasses; a null or other throwable gets the generic text.
            // All three results carry code 0, so fullMessage shows only the text.
            if (t instanceof SocketTimeoutException) {
                return new UIError("网络连接超时，请稍后重试", 0);
            }
            if (t instanceof UnknownHostException) {
                return new UIError("网络不可用，请检查网络设置", 0);
            }
            return new UIError("网络异常，请稍后重试", 0);
        }
    }
}
