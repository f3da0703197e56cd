/*
 * Holds the app-wide error-message and response-adapter objects used by the networking library.
 * creators is an ordered list of UI error creators filled in the static block. errorMessage asks
 * the creators in turn for the first message that fits an ErrorInfo. responseAdapter maps
 * BizResponse and ApiResponse bodies to success or error results and falls back to success for
 * anything else. Both objects are built once, when the class loads.
 */
package network;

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

public class UiErrorMessages {

    /**
     * Order matters: network, then business, then HTTP, and the first creator that returns
     * non-null wins. The list is public and mutable, so entries added later also take part in
     * lookups.
     */
    public static List<UIErrorCreator> creators = new ArrayList<>();

    public static final IErrorMessage errorMessage;
    public static final IResponseAdapter responseAdapter;

    static {
        creators.add(NetworkErrorHandler.NetworkUIErrorCreator.INSTANCE);
        creators.add(BizErrorHandler.BizUIErrorCreator.INSTANCE);
        creators.add(HttpErrorHandler.HttpUIErrorCreator.INSTANCE);

        // Delegates at call time, so changes to creators after class load are still seen.
        errorMessage = new IErrorMessage() {
            @Override
            public String getMessage(ErrorInfo errorInfo) {
                return UiErrorMessages.getErrorMessage(errorInfo);
            }
        };

        responseAdapter = new IResponseAdapter() {
            @Override
            public IResponse adapt(Object responseBody) {
                // BizResponse is checked before ApiResponse. A non-numeric error code is reported
                // as code -1.
                if (null != responseBody && responseBody instanceof BizResponse) {
                    BizResponse response = (BizResponse) responseBody;
                    if (response.isSuccess()) {
                        return ResponseAdapter.BizResult.successResult();
                    } else if (null != response.getError()) {
                        int code;
                        try {
                            // Example: an error code "1001" becomes 1001, while "E01" or a null
                            // code throws NumberFormatException and becomes -1.
                            code = Integer.parseInt(response.getError().getCode());
                        } catch (NumberFormatException e) {
                            code = -1;
                        }
                        return ResponseAdapter.BizResult.errorResult(code, response.getError().getMessage());
                    }
                }


                if (null != responseBody && responseBody instanceof ApiResponse) {
                    ApiResponse response = (ApiResponse) responseBody;
                    if (response.isSuccess()) {
                        return ResponseAdapter.BizResult.successResult();
                    } else {
                        // Passes the numeric result field through unchanged, for example code 0
                        // together with its errorMsg.
                        return ResponseAdapter.BizResult.errorResult(response.getCode(), response.getErrorMsg());
                    }
                }

                // Null, unknown body types and a failed BizResponse with no error object all count
                // as success.
                return ResponseAdapter.BizResult.successResult();
            }
        };
    }


    public static String getErrorMessage(ErrorInfo errorInfo) {
        return findErrorMessage(errorInfo);
    }

    /**
     * 错误信息提示
     */
    @Nullable
    public static String findErrorMessage(ErrorInfo errorInfo) {
        // An empty list yields an empty string rather than null.
        if (CollectionsUtil.isEmpty(UiErrorMessages.creators)) {
            return "";
        }
        //按照顺序处理，有可能有系列错误处理类无法进行处理
        for (UIErrorCreator creator : UiErrorMessages.creators) {
            UIError uiError = creator.create(errorInfo);
            if (uiError != null) {
                // String.valueOf turns a null fullMessage into the text "null", not into null.
                return String.valueOf(uiError.fullMessage());
            }
        }
        // Reached when no creator recognizes the error.
        return "";
    }

}
