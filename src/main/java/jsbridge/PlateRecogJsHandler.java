/*
 * Answers the web "platedetect" request by opening the plate recognition screen on the UI thread
 * and passing its text result back to the page. The callback sits in a SoftReference field of this
 * handler and the listener sits in a static field of PlateRecogPreviewActivity, so each new
 * request replaces both. After delivering one result, the listener clears callbackRef and sets it
 * to null.
 */
package jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.solnorix.utils.UI_Utils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;
import com.lorvonix.ocr.PlateRecogPreviewActivity;

import java.lang.ref.SoftReference;

@JsRequestHandler(group = "ui", description = "UI")
public class PlateRecogJsHandler extends AbstractRequestHandler {
    public static final String TAG = "YMMPlateRecogHandler";
    /**
     * Soft reference: if the callback has been reclaimed, the result is only logged.
     */
    public SoftReference<IJsRequestRouter.ResultCallback> callbackRef;

    @JsAsyncRequestMethod(methodName = "platedetect")
    public void plateDetect(final JsRequest request, final IJsRequestRouter.ResultCallback resultCallback) {
        callbackRef = new SoftReference<>(resultCallback);
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no current activity nothing opens, no listener is installed and the page
                // gets no reply.
                Activity activity = ActivityStack.getInstance().getCurrent();
                if (activity == null) {
                    return;
                }
                // Set before startActivity so the screen already has it when it reports.
                PlateRecogPreviewActivity.plateRecogResultListener = new PlateRecogPreviewActivity.PlateRecogResultListener() {
                    @Override
                    public void onResult(String result) {
                        // Read at result time, so this is the callback of the latest platedetect
                        // call, paired with this request's callback id.
                        IJsRequestRouter.ResultCallback callback = callbackRef.get();
                        Log.d(TAG, "onResult = " + result);
                        if (callback != null) {
                            // Non-empty text answers SUCCESS with a "result" entry, while null or
                            // "" answers UNKNOWN_ERROR.
                            if (!TextUtils.isEmpty(result)) {
                                callback.call(JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS).appendData("result", result));
                            } else {
                                callback.call(JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.UNKNOWN_ERROR));
                            }
                        }
                        callbackRef.clear();
                        callbackRef = null;
                    }
                };
                Intent intent = new Intent(activity, PlateRecogPreviewActivity.class);
                activity.startActivity(intent);
                        
            }
        });

    }
}
