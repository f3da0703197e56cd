/*
 * Serves three JS bridge methods in the "webview" group for the continuous-processing page.
 * multipleOpen parses a list of work items and launches WorkFlowActivity, enableNativeScroll turns
 * pager swiping on or off, and nextWorkFlow advances the pager. The last two reach the page only
 * through a weak reference to WorkFlowActivity, which is set only when the handler is built from
 * that activity; otherwise they just log. Every method catches exceptions and turns them into a
 * response tied to the request's callback id.
 */
package com.lorvonix.app_crm.modules.workflow.bridge;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.solnorix.utils.HubbleLogUtil;
import com.lorvonix.app_crm.modules.workflow.activity.WorkFlowActivity;
import com.lorvonix.app_crm.modules.workflow.model.WorkBridgeModel;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.util.JsonUtils;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 连续处理bridge
 */
@JsRequestHandler(
        group = "webview",
        description = "工单详情页面相关bridge"
)
public final class WorkFlowRequestHandler extends AbstractRequestHandler {
    public static final String TAG = "WorkFlowRequestHandler";
    /**
     * Application context, so starting an activity from it needs FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;
    /**
     * Weak so the handler never keeps the activity alive; it stays null when the handler was built
     * from any other context.
     */
    public WeakReference<WorkFlowActivity> mWorkFlowActivity;

    public static WorkFlowRequestHandler create(Context context) {
        return new WorkFlowRequestHandler(context);
    }

    public WorkFlowRequestHandler(Context context) {
        // The application context is stored even when the caller is the activity itself; the
        // activity is kept separately and only weakly.
        this.context = context.getApplicationContext();
        //context为WorkFlowActivity时持有其弱引用
        if(context instanceof WorkFlowActivity){
            mWorkFlowActivity = new WeakReference<WorkFlowActivity>((WorkFlowActivity)context);
        }
    }

    /**
     * Sets the weak reference and stores the activity's application context, which multipleOpen
     * passes to buildIntent.
     */
    public WorkFlowRequestHandler(WorkFlowActivity workFlowActivity){
        this.context = workFlowActivity.getApplicationContext();
        mWorkFlowActivity = new WeakReference<WorkFlowActivity>(workFlowActivity);
    }

    /**
     * 打开连续处理页面的bridge
     */
    @JsRequestMethod(methodName = "multipleOpen")
    @Keep
    public JsResponse multipleOpen(JsRequest request) {
        HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.multipleOpen");
        Ymmlog.i(TAG, "[bridge] webview.multipleOpen");
        try {
            // The whole params object is re-serialized and parsed into WorkBridgeModel, which
            // supplies currentIndex and list.
            String json = request.getParams().toString();
            WorkBridgeModel workBridgeModel = JsonUtils.fromJson(json, WorkBridgeModel.class);
            // A parse result of null, a missing list or an empty list returns NOT_SUPPORT and
            // starts nothing.
            if (workBridgeModel == null || workBridgeModel.list == null || workBridgeModel.list.size() <= 0) {
                HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.multipleOpen NOT_SUPPORT");
                return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.NOT_SUPPORT);
            }

            //打开连续处理Activity
            Intent intent = WorkFlowActivity.buildIntent(context, workBridgeModel.currentIndex, workBridgeModel.list);
            // Required by Android because the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.multipleOpen SUCCESS");
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.multipleOpen Exception:" + e.getMessage());
            Ymmlog.i(TAG, "[bridge] webview.multipleOpen Exception:" + e.getMessage());
            // Any parse or launch failure becomes an error response for the same callback id
            // instead of propagating to the bridge.
            return JsResponse.getFromException(request.getCallbackId(), e);
        }
    }

    /**
     * 控制连续处理页面左右滚动的bridge
     */
    @Keep
    @JsRequestMethod(methodName = "enableNativeScroll")
    public JsResponse enableNativeScroll(JsRequest request) {
        HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.enableNativeScroll");
        Ymmlog.i(TAG, "[bridge] webview.enableNativeScroll");
        try {
            // Swiping is enabled when "scroll" is absent.
            boolean scroll = request.getParams().optBoolean("scroll", true);

            //处理连续处理页面左右滚动功能;
            if(mWorkFlowActivity != null && mWorkFlowActivity.get() != null){
                // Both get() calls must return non-null; the activity can be collected between the
                // check and the call, and the catch below would then report the error.
                mWorkFlowActivity.get().getViewPager().setPagingEnabled(scroll);
                HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.enableNativeScroll setPagingEnabled");
                return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
            } else {
                HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.enableNativeScroll mWorkFlowActivity.get() == null");
            }

            HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.enableNativeScroll NOT_SUPPORT");
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.NOT_SUPPORT);

        } catch (Exception e) {
            e.printStackTrace();
            HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.enableNativeScroll Exception:" + e.getMessage());
            Ymmlog.i(TAG, "[bridge] webview.enableNativeScroll Exception:" + e.getMessage());
            return JsResponse.getFromException(request.getCallbackId(), e);
        }
    }

    /**
     * 连续处理页面跳转到下一条的bridge
     */
    @Keep
    @JsRequestMethod(methodName = "nextWorkFlow")
    public JsResponse nextWorkFlow(JsRequest request) {
        HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.nextWorkFlow");
        Ymmlog.i(TAG, "[bridge] webview.nextWorkFlow");
        try {
            // Reads "operation" and "finish", with "finish" defaulting to false.
            JSONObject jsonObject = request.getParams();
            //操作类型，只处理"next"
            String tag = jsonObject.optString("operation");
            //是否移除当前页数据，默认不移除
            boolean isRemove = jsonObject.optBoolean("finish", false);

            //跳转到下一页;
            if(mWorkFlowActivity != null && mWorkFlowActivity.get() != null){
                // Operations other than "next" reach gotoNextWorkFlow and are ignored there;
                // "finish" true removes the current item instead of stepping forward.
                mWorkFlowActivity.get().gotoNextWorkFlow(tag, isRemove);
                HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.nextWorkFlow gotoNextWorkFlow");
                return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
            } else {
                HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.nextWorkFlow mWorkFlowActivity.get() == null");
            }

            HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.nextWorkFlow NOT_SUPPORT");
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.NOT_SUPPORT);

        } catch (Exception e) {
            e.printStackTrace();
            HubbleLogUtil.log("WorkFlowRequestHandler [bridge] webview.nextWorkFlow Exception:" + e.getMessage());
            Ymmlog.i(TAG, "[bridge] webview.nextWorkFlow Exception:" + e.getMessage());
            return JsResponse.getFromException(request.getCallbackId(), e);
        }
    }

}
