/*
 * Exposes page-level operations to web pages under the bridge group "ui". Each annotated method
 * reads its JSON parameters from the JsRequest, logs the call, and hands the visible work to the
 * UICallback host supplied at construction. It then answers with a JsResponse tied to the
 * request's callback id. Synchronous methods return their response directly: a false result from
 * the host becomes UNKNOWN_ERROR, and a JSON parse failure becomes an exception response. The
 * asynchronous methods setRightItem and showDialog need the Activity from the weak reference so
 * they can move onto the UI thread, and they report UNKNOWN_ERROR once that Activity is gone.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.model.DialogContent;
import com.fentadex.logisitcs.websdk.ui.UIDemands;
import com.fentadex.logisitcs.websdk.ui.dialog.RoundCornerDialog;
import com.fentadex.logisitcs.websdk.utils.StatusBarUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.util.JsonUtils;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;
import com.lorvonix.lib.web.framework.utils.LogHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;

@JsRequestHandler(description = "页面相关", group = "ui")
public final class UiRequestHandler extends AbstractRequestHandler implements UIDemands {
    public static final String TAG = "UiRequestHandler";
    /**
     * Host that performs every visible change. It is called without a null check from both the
     * bridge methods and the UI-thread runnables, so it must be non-null from construction on.
     */
    public UICallback uiDelegate;
    /**
     * Held weakly so this handler does not keep the Activity alive. A null get() means the
     * Activity has been collected, and the async methods then answer UNKNOWN_ERROR instead of
     * touching views.
     */
    public WeakReference<Activity> activityWeakReference;

    public UiRequestHandler(Activity activity, UICallback uiDelegate) {
        this.uiDelegate = uiDelegate;
        this.activityWeakReference = new WeakReference<Activity>(activity);
    }

    /**
     * Equivalent to the constructor; each call builds a separate handler bound to the given
     * Activity and host.
     */
    public static UiRequestHandler create(Activity activity, UICallback delegate) {
        return new UiRequestHandler(activity, delegate);
    }

    @JsRequestMethod(description = "关闭当前页面" , methodName = "closeWindow")
    @Override
    public JsResponse closeWindow(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG +" [bridge] ui.closeWindow");
        Ymmlog.i(TAG,"[bridge] ui.closeWindow");
        // The success response is built before onCloseWindow runs and is returned whatever the
        // host does; this call has no failure path.
        JsResponse response = JsResponse.getFromResultCode(jsRequest.getCallbackId(),
                ResultCode.SUCCESS);
        uiDelegate.onCloseWindow();
        LogHelper.logInfo(new LogHelper.Builder(1)
                .setScenario("h5_call_native")
                .setMethod("closeWindow"));

        return response;
    }

    @JsRequestMethod(methodName = "reload")
    @Override
    public JsResponse reload(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.reload");
        Ymmlog.i(TAG, "[bridge] ui.reload");
        // The host returns nothing for reload, so the page always receives SUCCESS.
        uiDelegate.reload();
        LogHelper.logInfo(new LogHelper.Builder(1)
                .setScenario("h5_call_native")
                .setMethod("reload"));
        return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
    }

    @JsAsyncRequestMethod(description = "设置头部右侧按钮" ,methodName = "setRightItem")
    @Override
    public void setRightItem(final JsRequest jsRequest, final IJsRequestRouter.ResultCallback callback) throws JSONException {
        HubbleLogUtil.log(TAG + " [bridge] ui.setRightItem");
        Ymmlog.i(TAG, "[bridge] ui.setRightItem");
        // "data" is read with getJSONArray, so a missing key throws JSONException. This method
        // declares that exception rather than catching it, so it propagates to the caller and the
        // callback is not called here.
        JSONArray jsonArray = jsRequest.getParams().getJSONArray("data");
        // The anonymous TypeToken subclass captures the RightItem[] type for JsonUtils; for
        // example, [{"type":1,"content":"Save"}] yields one text item.
        Type t = new TypeToken<RightItem[]>() {
        }.getType();
        final RightItem[] itemArray = (RightItem[]) JsonUtils.toArray(jsonArray, t);

        if (activityWeakReference.get() != null) {
            // Button changes touch views, so they run through runOnUiThread. The first element
            // always drives the rightmost button and the second, if present, the button beside it.
            activityWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With one item, the second button is hidden before the rightmost button is
                    // set. The setter's boolean result is ignored, and this path hands jsRequest
                    // and callback to the host without calling callback itself.
                    if (itemArray != null && itemArray.length == 1) {
                        //只设置一个按钮时隐藏第二个按钮
                        uiDelegate.setRightVisibility2(View.GONE);
                        setLastRightItem(itemArray[0], jsRequest, callback);
                    } else if (itemArray != null && itemArray.length == 2) {
                        setLastRightItem(itemArray[0], jsRequest,callback);
                        setRight2Item(itemArray[1], jsRequest, callback);
                    } else if (itemArray == null || itemArray.length == 0) {
                        //没有按钮时隐藏两个按钮
                        uiDelegate.setRightVisibility(View.GONE);
                        uiDelegate.setRightVisibility2(View.GONE);
                        callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS));
                    } else {
                        callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR));
                    }
                }
            });
        } else {
            // Without a live Activity the parsed items are never applied, and the caller gets
            // UNKNOWN_ERROR at once.
            HubbleLogUtil.log(TAG + " [bridge] ui.setRightItem UNKNOWN_ERROR");
            callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
        }

    }


    @JsRequestMethod(methodName = "setTitle",description = "设置标题")
    @Override
    public JsResponse setTitle(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.setTitle");
        Ymmlog.i(TAG, "[bridge] ui.setTitle");
        try {
            // getString throws JSONException when "title" is absent, which leads to the catch
            // below. An empty title is passed to the host unchanged.
            final String title = jsRequest.getParams().getString("title");
            LogHelper.logInfo(new LogHelper.Builder(1)
                    .setScenario("h5_call_native")
                    .setMethod("setTitle")
                    .setParams(title));
             // The host decides whether the title could be applied; false becomes UNKNOWN_ERROR
             // rather than an exception response.
             if (uiDelegate.onSetTitle(title)) {
                HubbleLogUtil.log(TAG + " [bridge] ui.setTitle SUCCESS");
                return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
            }
            HubbleLogUtil.log(TAG + " [bridge] ui.setTitle UNKNOWN_ERROR");
            return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR);
        } catch (JSONException e) {
            e.printStackTrace();
            HubbleLogUtil.log(TAG + " [bridge] ui.setTitle " + "JSONException:"+e.getMessage());
            Ymmlog.i(TAG, "[bridge] ui.setTitle JSONException:" + e.getMessage());
            LogHelper.logInfo(new LogHelper.Builder(0)
                    .setScenario("h5_call_native")
                    .setMethod("setTitle")
                    .setErrorMsg(e.getMessage()));
            return JsResponse.getFromException(jsRequest.getCallbackId(), e);
        }

    }


    @JsRequestMethod(methodName = "setStatusBar",description = "设置状态栏颜色")
    @Override
    public JsResponse setStatusBar(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.setStatusBar");
        Ymmlog.i(TAG, "[bridge] ui.setStatusBar");
        // optString yields an empty string when "type" is missing, and the host receives it as is.
        // This method always answers SUCCESS.
        uiDelegate.setStatusBar(jsRequest.getParams().optString("type"));
        return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
    }


    @JsRequestMethod(methodName = "setTitleBarColor",description = "设置标题栏背景颜色")
    @Override
    public JsResponse setTitleBarColor(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.setTitleBarColor");
        Ymmlog.i(TAG, "[bridge] ui.setTitleBarColor");
        // Both colours default to empty strings when absent. Only color goes into the log, and the
        // host's boolean decides between SUCCESS and UNKNOWN_ERROR.
        String color = jsRequest.getParams().optString("color");
        String textColor = jsRequest.getParams().optString("textColor");
        LogHelper.logInfo(new LogHelper.Builder(1)
                .setScenario("h5_call_native")
                .setMethod("setTitleBarColor")
                .setParams(color));
        if (uiDelegate.onSetTitleBarColor(color, textColor)) {
            HubbleLogUtil.log(TAG + " [bridge] ui.setTitleBarColor SUCCESS");
            return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
        }
        HubbleLogUtil.log(TAG + " [bridge] ui.setTitleBarColor UNKNOWN_ERROR");
        return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR);
    }

    @JsAsyncRequestMethod(methodName = "showDialog")
    @Override
    public void showDialog(final JsRequest jsRequest, final IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log(TAG + " [bridge] ui.showDialog");
        Ymmlog.i(TAG, "[bridge] ui.showDialog");
        // The dialog is built on the UI thread with the Activity as its context; without an
        // Activity the caller gets UNKNOWN_ERROR immediately.
        if (activityWeakReference.get() != null) {
            activityWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The entire params object is re-serialized and parsed as a DialogContent, so
                    // the page's keys must match that model's JSON field names.
                    DialogContent dialogContent = JsonUtils.fromJson(jsRequest.getParams().toString(), DialogContent.class);
                    RoundCornerDialog.Builder builder = new RoundCornerDialog.Builder(activityWeakReference.get());
                    RoundCornerDialog dailog = builder.setDialogContent(dialogContent).setClickActionCallBack(new RoundCornerDialog.ClickActionCallBack() {
                        @Override
                        public void clickAction(int type) {
                            JsResponse response = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                            response.appendData("type", type);
                            callback.call(response);
                        }
                    }).build();
                    dailog.show();
                }
            });

        } else {
            HubbleLogUtil.log(TAG + " [bridge] ui.showDialog UNKNOWN_ERROR");
            callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
        }
    }

    @JsRequestMethod( description = "显示StatusBar" , methodName = "showStatusBar")
    @Override
    public JsResponse showStatusBar(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.showStatusBar");
        Ymmlog.i(TAG, "[bridge] ui.showStatusBar");
        uiDelegate.onShowStatusBar();
        LogHelper.logInfo(new LogHelper.Builder(1)
                .setScenario("h5_call_native")
                .setMethod("showStatusBar"));
        return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
    }

    @JsRequestMethod( description = "获取状态栏高度" , methodName = "getStatusBarHeight")
    @Override
    public JsResponse getStatusBarHeight(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.getStatusBarHeight");
        Ymmlog.i(TAG, "[bridge] ui.getStatusBarHeight");
        JsResponse response = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
        // The height is measured with the context from ContextUtil rather than the bound Activity,
        // so this method does not depend on the weak reference.
        Context context = ContextUtil.get();
        return response.appendData("statusBarHeight", StatusBarUtil.getStatusBarHeight(context));
    }

    @JsRequestMethod( description = "隐藏statusBar" , methodName = "hideStatusBar")
    @Override
    public JsResponse hideStatusBar(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.hideStatusBar");
        Ymmlog.i(TAG, "[bridge] ui.hideStatusBar");
        uiDelegate.onHideStatusBar();
        LogHelper.logInfo(new LogHelper.Builder(1)
                .setScenario("h5_call_native")
                .setMethod("hideStatusBar"));
        return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
    }

    @JsRequestMethod(methodName = "setSegmentTitles",description = "设置Segment子标题")
    @Override
    public JsResponse setSegmentTitles(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.setSegmentTitles");
        Ymmlog.i(TAG, "[bridge] ui.setSegmentTitles");
        try {
            // Both arrays are required, and a missing one throws JSONException into the catch
            // below. select is read with optInt and becomes 0 when absent.
            JSONArray titles = jsRequest.getParams().getJSONArray("titles");
            JSONArray actions = jsRequest.getParams().getJSONArray("actions");
            int select = jsRequest.getParams().optInt("select");
            // Titles and actions are paired by index, so unequal lengths are rejected with
            // WRONG_PARAMS_ERROR; for example, titles ["A","B"] with actions ["a"] fail here.
            if (titles != null && actions != null && titles.length() == actions.length()) {
                Type t = new TypeToken<String[]>() {
                }.getType();
                // A single String[] token serves both conversions.
                String[] titleArray = (String[]) JsonUtils.toArray(titles, t);
                String[] actionArray = (String[]) JsonUtils.toArray(actions, t);

                // Builder(1) is logged when the host accepts the segments and Builder(0) when it
                // refuses or the input is rejected, the same split as the other error paths in
                // this handler.
                if (uiDelegate.onSetSegmentTitles(titleArray, actionArray, select)) {
                    LogHelper.logInfo(new LogHelper.Builder(1)
                            .setScenario("h5_call_native")
                            .setMethod("setSegmentTitles")
                            .setParams(titles.toString()));
                    HubbleLogUtil.log(TAG + " [bridge] ui.setSegmentTitles SUCCESS");
                    return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                }
                LogHelper.logInfo(new LogHelper.Builder(0)
                        .setScenario("h5_call_native")
                        .setMethod("setSegmentTitles")
                        .setParams(titles.toString()));
                HubbleLogUtil.log(TAG + " [bridge] ui.setSegmentTitles UNKNOWN_ERROR");
                return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR);

            } else {
                LogHelper.logInfo(new LogHelper.Builder(0)
                        .setScenario("h5_call_native")
                        .setMethod("setSegmentTitles")
                        .setParams(titles.toString()));
                return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR);
            }


        }   catch (JSONException e) {
            e.printStackTrace();
            HubbleLogUtil.log(TAG + " [bridge] ui.setSegmentTitles " + "JSONException:"+e.getMessage());
            Ymmlog.i(TAG, "[bridge] ui.setSegmentTitles JSONException:" + e.getMessage());
            LogHelper.logInfo(new LogHelper.Builder(0)
                    .setScenario("h5_call_native")
                    .setMethod("setSegmentTitles")
                    .setErrorMsg(e.getMessage()));
            return JsResponse.getFromException(jsRequest.getCallbackId(), e);
        }


    }

    @JsRequestMethod(methodName = "setLeftButtonAction")
    @Override
    public JsResponse setLeftButtonAction(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.setLeftButtonAction");
        Ymmlog.i(TAG, "[bridge] ui.setLeftButtonAction");
        try {
            LogHelper.logInfo(new LogHelper.Builder(1)
                    .setScenario("h5_call_native")
                    .setMethod("setLeftButtonAction")
                    .setParams(jsRequest.getParams().toString()));
            // Both "text" and "action" are read with getString. If either key is missing, a
            // JSONException produces an exception response instead of UNKNOWN_ERROR.
            if (jsRequest.getParams() != null && uiDelegate.onSetLeftButtonAction(jsRequest.getParams().getString("text"), jsRequest.getParams().getString("action"))) {
                HubbleLogUtil.log(TAG + " [bridge] ui.setLeftButtonAction SUCCESS");
                return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
            }
            HubbleLogUtil.log(TAG + " [bridge] ui.setLeftButtonAction UNKNOWN_ERROR");
            return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR);

        } catch (JSONException e) {
            e.printStackTrace();
            HubbleLogUtil.log(TAG + " [bridge] ui.setLeftButtonAction " + "JSONException:"+e.getMessage());
            Ymmlog.i(TAG, "[bridge] ui.setLeftButtonAction JSONException:" + e.getMessage());
            LogHelper.logInfo(new LogHelper.Builder(0)
                    .setScenario("h5_call_native")
                    .setMethod("setLeftButtonAction")
                    .setErrorMsg(e.getMessage()));
            return JsResponse.getFromException(jsRequest.getCallbackId(), e);
        }

    }

    @JsRequestMethod(methodName = "setLeftImgAction")
    @Override
    public JsResponse setLeftImgAction(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.setLeftImgAction");
        Ymmlog.i(TAG, "[bridge] ui.setLeftImgAction");
        try {
            LogHelper.logInfo(new LogHelper.Builder(1)
                    .setScenario("h5_call_native")
                    .setMethod("setLeftImgAction"));
            // Same flow as setLeftButtonAction, with "img" in place of "text", except that the
            // parameters are not passed to the log.
            if (jsRequest.getParams() != null && uiDelegate.onSetLeftImgAction(jsRequest.getParams().getString("img"), jsRequest.getParams().getString("action"))) {
                HubbleLogUtil.log(TAG + " [bridge] ui.setLeftImgAction SUCCESS");
                return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
            }
            HubbleLogUtil.log(TAG + " [bridge] ui.setLeftImgAction UNKNOWN_ERROR");
            return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR);

        } catch (JSONException e) {
            e.printStackTrace();
            HubbleLogUtil.log(TAG + " [bridge] ui.setLeftImgAction " + "JSONException:"+e.getMessage());
            Ymmlog.i(TAG, "[bridge] ui.setLeftImgAction JSONException:" + e.getMessage());
            LogHelper.logInfo(new LogHelper.Builder(0)
                    .setScenario("h5_call_native")
                    .setMethod("setLeftImgAction")
                    .setErrorMsg(e.getMessage()));
            return JsResponse.getFromException(jsRequest.getCallbackId(), e);
        }

    }

    @JsRequestMethod(methodName = "showTitleBar")
    @Override
    public JsResponse showTitleBar(JsRequest jsRequest) {
        HubbleLogUtil.log(TAG + " [bridge] ui.showTitleBar");
        Ymmlog.i(TAG, "[bridge] ui.showTitleBar");
        LogHelper.logInfo(new LogHelper.Builder(1)
                .setScenario("h5_call_native")
                .setMethod("showTitleBar"));
        // A missing "show" key defaults to 1 and shows the bar. Only exactly 1 shows it, so 0 or 2
        // both hide it.
        int show = jsRequest.getParams().optInt("show", 1);
        boolean isShow = (show == 1);
        uiDelegate.showTitleBar(isShow);
        return JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
    }


    /**
     * Element type for the setRightItem "data" array, filled by JSON conversion. The setters below
     * ignore any type value other than 1 or 2.
     */
    public class RightItem {
        public int type;   //按钮类型 1 文字按钮 2 图片占位符
        public String content; //文字内容、图片占位符地址
    }



    /**
     * 设置最右侧按钮
     */
    private boolean setLastRightItem(RightItem item, JsRequest jsRequest,IJsRequestRouter.ResultCallback callback) {
        // A null item or an unrecognised type returns false without touching the rightmost button;
        // setRightItem discards this result anyway.
        if (item != null) {
            int type = item.type;
            switch (type) {
                case 1:
                    return uiDelegate.onSetRightButtonAction(item.content, jsRequest, callback);
                case 2:
                    return uiDelegate.onSetRightImgAction(item.content, jsRequest, callback);
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * 设置右侧第二个按钮
     */
    private boolean setRight2Item(RightItem item, JsRequest jsRequest,IJsRequestRouter.ResultCallback callback) {
        // Same dispatch as setLastRightItem, but it drives the button beside the rightmost one
        // through the host's Right2 methods.
        if (item != null) {
            int type = item.type;
            switch (type) {
                case 1:
                    return uiDelegate.onSetRight2ButtonAction(item.content, jsRequest, callback);
                case 2:
                    return uiDelegate.onSetRight2ImgAction(item.content, jsRequest, callback);
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Contract the hosting page implements. The synchronous bridge methods turn a false return
     * into UNKNOWN_ERROR, while the right-button results are used only by the private setters. The
     * right-button methods receive the request and callback, which leaves any reply for those
     * calls to the host.
     */
    public interface UICallback {
        /**
         * @return true 支持 false 不支持
         */
        boolean onSetRightButtonAction(String title, JsRequest jsRequest,IJsRequestRouter.ResultCallback callback);

        boolean onSetRightImgAction(String img, JsRequest jsRequest,IJsRequestRouter.ResultCallback callback);


        boolean onSetRight2ButtonAction(String title, JsRequest jsRequest,IJsRequestRouter.ResultCallback callback);

        boolean onSetRight2ImgAction(String img, JsRequest jsRequest,IJsRequestRouter.ResultCallback callback);

        boolean onSetTitle(String title);

        void onLeftCloseShow();

        void reload();

        void onCloseWindow();

        void onShowStatusBar();

        void onHideStatusBar();

        void setStatusBar(String type);

        boolean onSetTitleBarColor(String color, String textColor);

        boolean onSetSegmentTitles(String[] titles, String[] action, int select);

        boolean onSetLeftButtonAction(String title, String action);

        boolean onSetLeftImgAction(String img, String action);

        void showTitleBar(boolean isShow);

        /**
         * Both take View visibility constants; setRightItem passes View.GONE to hide the rightmost
         * and the second button respectively.
         */
        void setRightVisibility(int visibility);
        void setRightVisibility2(int visibility);
    }


}
