/*
 * Shared error-message and response-adapter objects for the network layer. findMessage asks a
 * fixed list of UI error creators, in the order network, business, HTTP, for the first UIError
 * that matches and returns its full message, or an empty string when none matches. errorMessage
 * exposes that lookup as an IErrorMessage. responseAdapter reduces BizResponse and ApiResult
 * bodies to a success or error IResponse and treats every other body as success.
 */
package app.network;

import androidx.annotation.Nullable;

import com.solnorix.utils.collections.CollectionsUtil;
import com.lorvonix.lib.commonbusiness.network.IResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.IResponseAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.network.ResponseAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.IErrorMessage;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.BizErrorHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.HttpErrorHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.NetworkErrorHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.UIError;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.UIErrorCreator;

import net.melsatia.BizResponse;

import java.util.ArrayList;
import java.util.List;

public class ErrorMessages {

    public static List<UIErrorCreator> creators;

    static {
        creators = new ArrayList<>();
        // List order is precedence: when two creators would both match an ErrorInfo, the earlier
        // one supplies the message.
        creators.add(NetworkErrorHandler.NetworkUIErrorCreator.INSTANCE);
        creators.add(BizErrorHandler.BizUIErrorCreator.INSTANCE);
        creators.add(HttpErrorHandler.HttpUIErrorCreator.INSTANCE);
    }

    public static final IErrorMessage errorMessage = new IErrorMessage() {
        @Override
        public String getMessage(ErrorInfo errorInfo) {
            return getMessage2(errorInfo);
        }
    };

    public static String getMessage2(ErrorInfo errorInfo) {
        return findMessage(errorInfo);
    }

    @Nullable
    public static String findMessage(ErrorInfo errorInfo) {
        // The static block always fills the list, but the field is public and mutable, so an empty
        // or replaced list yields an empty message.
        if (CollectionsUtil.isEmpty(creators)) {
            return "";
        }
        for (UIErrorCreator creator : creators) {
            UIError uiError = creator.create(errorInfo);
            if (uiError != null) {
                // Every path returns a String, so callers receive "" rather than null when nothing
                // matches.
                return String.valueOf(uiError.fullMessage());
            }
        }

        return "";

    }

    // Maps BizResponse and ApiResult bodies to an IResponse
    public static final IResponseAdapter responseAdapter = new IResponseAdapter() {
        @Override
        public IResponse adapt(Object body) {
            if (body != null && body instanceof BizResponse) {
                BizResponse bizResponse = (BizResponse) body;
                if (bizResponse.isSuccess()) {
                    return ResponseAdapter.BizResult.successResult();
                } else {
                    // A failed BizResponse without an error object is not handled here. It falls
                    // through to the checks below and ends up as a success result.
                    if (bizResponse.getError() != null) {
                        // The error code arrives as a String and is parsed to an int. A
                        // non-numeric code is reported as -1.
                        int errorCode;
                        try {
                            errorCode = Integer.parseInt(bizResponse.getError().getCode());
                        } catch (NumberFormatException e) {
                            errorCode = -1;
                        }
                        return ResponseAdapter.BizResult
                                .errorResult(errorCode,
                                        bizResponse.getError().getMessage());
                    }
                }
            }

            // A failed ApiResult keeps its own int code and message.
            if (body != null && body instanceof ApiResult) {
                ApiResult result = (ApiResult) body;
                if (result.isSuccess()) {
                    return ResponseAdapter.BizResult.successResult();
                } else {
                    return ResponseAdapter.BizResult
                            .errorResult(result.getCode(), result.getMessage());
                }

            }

            // A null body and any other body type count as success.
            return ResponseAdapter.BizResult.successResult();
        }
    };

}
