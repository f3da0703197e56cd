/*
 * Handles HTTP error statuses: the handler toasts through the context that ContextUtil.get
 * returns, and its UIError creator picks a fixed text by status code.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

/** HTTP error statuses (type 1); handle shows the message with the application context. */
public class HttpErrorHandler extends BaseErrorHandler {
    public HttpErrorHandler() {
        super(ContextUtil.get());
    }

    @Override
    public boolean handle(ErrorInfo errorInfo) {
        // Treats every error as an HTTP one, whatever its type.
        return handleHttpError(errorInfo);
    }

    public enum HttpUIErrorCreator implements UIErrorCreator {
        INSTANCE;

        @Override
        public UIError create(ErrorInfo errorInfo) {
            if (errorInfo == null || errorInfo.getErrorType() != ErrorInfo.TYPE_HTTP) {
                return null;
            }
            // No response gives code 0, which falls to the generic text; a 503, for example, takes
            // the server text, and fullMessage appends "(503)".
            int code = errorInfo.getResponse() == null ? 0 : errorInfo.getResponse().code();
            if (code == 401 || code == 403) {
                return new UIError("登录已失效，请重新登录", code);
            }
            if (code >= 500) {
                return new UIError("服务器开小差了，请稍后重试", code);
            }
            return new UIError("请求失败", code);
        }
    }
}
