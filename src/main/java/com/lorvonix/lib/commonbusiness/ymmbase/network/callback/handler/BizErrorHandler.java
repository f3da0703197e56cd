/*
 * Builds the user-facing UIError for business errors from the server's message, read through
 * ResponseAdapter.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler;

import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.network.IResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.ResponseAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;

/** Business errors (type 3): the server's own message. */
public final class BizErrorHandler {
    private BizErrorHandler() {
    }

    public enum BizUIErrorCreator implements UIErrorCreator {
        INSTANCE;

        @Override
        public UIError create(ErrorInfo errorInfo) {
            // Only type 3 errors that have a response yield a UIError; anything else gives null.
            if (errorInfo == null || errorInfo.getErrorType() != ErrorInfo.TYPE_BIZ || errorInfo.getResponse() == null) {
                return null;
            }
            IResponse r = ResponseAdapter.INSTANCE.adapt(errorInfo.getResponse().body());
            // An empty server message is replaced by a fixed text; the code is 0, so fullMessage
            // adds no bracket.
            String msg = TextUtils.isEmpty(r.getErrorMsg()) ? "操作失败" : r.getErrorMsg();
            return new UIError(msg, 0);
        }
    }
}
